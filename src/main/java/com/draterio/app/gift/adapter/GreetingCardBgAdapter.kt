/*
 * Shows greeting-card background choices as a grid of center-cropped images with a check overlay
 * on the item whose is_selected flag is set.
 */
package com.draterio.app.gift.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.gift.R
import com.draterio.app.gift.entity.CardImageEntity

class GreetingCardBgAdapter(list: ArrayList<CardImageEntity>) :
        QuickRecycleAdapter<CardImageEntity>(list) {
    override fun getGetLayoutResId(): Int {
        return R.layout.greeting_item_layout
    }

    override fun convert(helper: BaseViewHolder, item: CardImageEntity) {
        // Both branches set the overlay's visibility so a recycled holder never keeps another
        // item's selection. The safe call skips the overlay if the layout lacks it.
        if (item.is_selected) {
            helper.getView<ImageView>(R.id.iv_select)?.visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.iv_select)?.visibility = View.GONE
        }
        // imgPath is loaded as given, without passing through Util.getCompressionUrl.
        Glide.with(mContext)
                .load(item.imgPath)
                .format(DecodeFormat.PREFER_RGB_565)
                .centerCrop()
                .into(helper.getView<ImageView>(R.id.pic))
    }


}
