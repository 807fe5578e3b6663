/*
 * Hosts the two gift-card tabs in a ViewPager with a MagicIndicator tab bar above it. The
 * navigator adapter builds one title view for each entry of titles, and clicking a title opens its
 * page; a fixed-width line marks the selected tab. ViewPagerHelper.bind keeps the bar in step with
 * swipes. Data loading is left to the child fragments, so this fragment's own loading and observer
 * hooks are empty.
 */
package com.draterio.app.giftcard.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue

import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.adapter.GiftCardPageAdapter
import com.draterio.app.giftcard.wdiget.SimpleTransitionPagerTitleView

import kotlinx.android.synthetic.main.fragment_mine_card.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import unnamed.MineGiftCardViewModel

class MineGiftCardFragment : BaseVmFragment<MineGiftCardViewModel>() {

    private var mCommonNavigator: CommonNavigator? = null
    /**
     * The order must match the child pages: index 0 is the unused-card tab and index 1 the
     * used-card tab.
     */
    var titles: List<String> = mutableListOf("未使用", "已使用")

    override fun layoutId(): Int {
        return R.layout.fragment_mine_card
    }

    override fun initView(savedInstanceState: Bundle?) {
        mCommonNavigator = CommonNavigator(activity)
        mCommonNavigator?.isAdjustMode = true
        mCommonNavigator?.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimpleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                // getDimension already returns pixels, so the size is applied as raw pixels rather
                // than scaled again.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_15))
                simplePagerTitleView.normalColor = Color.parseColor("#333333")
                // The normal and selected colours are the same, so only the indicator line marks
                // the selected tab.
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.setOnClickListener { vp.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Draws the line at lineWidth rather than at the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // Converts dp to pixels, e.g. 20dp is about 40px at density 2.
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setColors(Color.parseColor("#FECB61"))
                return indicator
            }
        }
        magicIndicator.navigator = mCommonNavigator

        val fragments = ArrayList<BaseVmFragment<MineGiftCardViewModel>>()
        fragments.add(MineGiftCardChildFragment.newInstance(0))
        fragments.add(MineGiftCardChildFragment.newInstance(1))
        // Uses childFragmentManager because the pages are nested inside this fragment.
        vp.adapter = GiftCardPageAdapter(childFragmentManager, fragments)
        ViewPagerHelper.bind(magicIndicator,vp)
    }

    override fun lazyLoadData() {
    }

    override fun createObserver() {
    }

    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }
}
