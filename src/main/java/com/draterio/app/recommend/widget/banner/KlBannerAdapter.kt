/*
 * Adapter for the Banner. onCreateHolder builds one bare full-size ImageView per page. onBindView
 * sends the advert's image url through ImUrlUtil.onChangeUrl together with that view, then loads
 * the result with Glide into the view. The holder only keeps the ImageView.
 */
package com.draterio.app.recommend.widget.banner

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.widget.bean.adverist.AdResData
import com.draterio.app.recommend.R
import com.youth.banner.adapter.BannerAdapter
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * Pages of the community banner: one picture per advert, corners rounded.
 */
class KlBannerAdapter(mDatas: List<AdResData>) :
    BannerAdapter<AdResData, KlBannerAdapter.BannerViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        // ViewPager2 pages must fill the pager.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // FIT_XY would stretch the picture, but the Glide transform below first crops the bitmap
        // to the view's shape.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder, data: AdResData, position: Int, size: Int) {
        // A plain colour shows while loading and when loading fails. CenterCrop runs before
        // RoundedCorners, so the corners are cut from the cropped picture; the radius is 7dp in
        // pixels.
        Glide.with(holder.imageView.context)
            .load(ImUrlUtil.onChangeUrl(data.advertisement_detail_img_url, holder.imageView))
            .placeholder(R.color.c_F7F7F7)
            .error(R.color.c_F7F7F7)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(UIUtil.dip2px(holder.imageView.context, 7.0))))
            .into(holder.imageView)
    }

    /**
     * Being inner, each holder keeps a reference to its adapter.
     */
    inner class BannerViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view
    }
}
