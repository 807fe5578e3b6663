/*
 * Lays out the images of a topic grid and loads each one with Glide. A lone image gets a fixed
 * size in dp: portrait when the proportion is "3:4", square otherwise. With more than one image,
 * each cell is a square whose side is the gridWidth passed in. Taps on the image are registered as
 * child clicks, so they reach whatever item-child click listener the owning adapter base class
 * provides.
 */
package com.draterio.app.recommend.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.R
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.RmUtils

class TopicNineGridAdapter(list: List<String?>?, proportion: Any?, gridWidth: Int, isVideo: Boolean) : QuickRecycleAdapter<String?>(list) {
    var mProportion: Any?
    private var itemWidth: Int

    init {
        mProportion = proportion
        itemWidth = gridWidth
    }

    override fun getGetLayoutResId(): Int = R.layout.inner_item_topic_nine_grid

    protected override fun convert(helper: BaseViewHolder, item: String?) {
        val imageView = helper.getView<ImageView>(R.id.image)
        val params = imageView.layoutParams
        // For example, one image with proportion "3:4" becomes 140×187 dp. Any other proportion
        // value, including null or a non-String, gives 165×165 dp. Several images each take
        // itemWidth × itemWidth pixels.
        if (data.size == 1) {
            if ("3:4" == mProportion) {
                params.width = RmUtils.dp2px(mContext, 140)
                params.height = RmUtils.dp2px(mContext, 187)
                imageView.layoutParams = params
            } else {
                params.width = RmUtils.dp2px(mContext, 165)
                params.height = RmUtils.dp2px(mContext, 165)
                imageView.layoutParams = params
            }
        } else {
            params.width = itemWidth
            params.height = itemWidth
            imageView.layoutParams = params
        }
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(item, imageView))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        // Registers the image for child-click dispatch instead of handling the tap here.
        helper.addOnClickListener(R.id.image)
    }
}
