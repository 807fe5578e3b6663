/*
 * Wraps a Banner in a FrameLayout. init adds it with a fixed height and margins. setData gives it
 * an adapter over the adverts, ties it to the fragment's lifecycle and sets a circle indicator. It
 * then routes each tap to LwJumpUtil with that advert's type and url.
 */
package com.draterio.app.recommend.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.draterio.app.lib.widget.bean.adverist.AdResData
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * The advert banner at the head of the recommend feed: the adverts' pictures turn by themselves
 * while the fragment is shown, and a tap opens the advert's link.
 */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val banner: Banner<AdResData, KlBannerAdapter> = Banner(context)

    init {
        // 10dp in pixels, used left, top and right, with no bottom margin.
        val margin = UIUtil.dip2px(context, 10.0)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dip2px(context, 140.0))
        params.setMargins(margin, margin, margin, 0)
        addView(banner, params)
        // The frame takes full width and wraps its height, so it is as tall as the 140dp banner
        // plus its top margin.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setData(datas: List<AdResData>, fragment: Fragment) {
        banner.setAdapter(KlBannerAdapter(datas))
            .addBannerLifecycleObserver(fragment)
            .setIndicator(CircleIndicator(context))
        // The tapped item is cast to AdResData, which matches the list the adapter was built from.
        // Each setData call replaces the adapter and the listener.
        banner.setOnBannerListener { data, _ ->
            val item = data as AdResData
            LwJumpUtil.startLinkType(context, item.advertisement_detail_type, item.advertisement_detail_url, "", "")
        }
    }
}
