/*
 * Banner adapter that shows each URL string as one full-size image slide. onCreateHolder builds a
 * bare ImageView per holder, and onBindView loads the URL, rewritten by ImUrlUtil.onChangeUrl for
 * that view, through Glide into it.
 */
package com.draterio.app.koc.luckbag.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.koc.R
import com.youth.banner.adapter.BannerAdapter
import net.lucode.hackware.magicindicator.buildins.UIUtil

class KlBannerAdapter(mDatas: List<String>) :
        BannerAdapter<String, KlBannerAdapter.BannerViewHolder>(mDatas) {


    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Glide's CenterCrop already sizes the bitmap to the view, so FIT_XY stretches nothing
        // further.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder, url: String, position: Int, size: Int) {
        // Placeholder and error use the same color, so a slide that is still loading and one that
        // failed look alike.
        Glide.with(holder.imageView.context)
                .load(ImUrlUtil.onChangeUrl(url, holder.imageView))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .priority(Priority.IMMEDIATE)
                .apply(RequestOptions()
                        .transform(CenterCrop(), RoundedCorners(UIUtil.dip2px(holder.imageView.context, 7.0))))
                .into(holder.imageView)
    }

    inner class BannerViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
        /**
         * Kept so onBindView can reach the view directly without a cast.
         */
        var imageView: ImageView = view
    }
}
