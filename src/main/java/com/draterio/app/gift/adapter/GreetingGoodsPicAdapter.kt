/*
 * Shows goods pictures as center-cropped images loaded from compressed URLs.
 */
package com.draterio.app.gift.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.gift.R
import com.draterio.app.gift.entity.GoodImageEntity
import com.draterio.app.gift.util.Util

class GreetingGoodsPicAdapter(list: ArrayList<GoodImageEntity>) :
        QuickRecycleAdapter<GoodImageEntity>(list) {

    override fun getGetLayoutResId(): Int {
        return R.layout.goods_pic_item_layout
    }


    /**
     * No placeholder or error image is set, so a failed load leaves the view without a new image.
     */
    override fun convert(helper: BaseViewHolder, item: GoodImageEntity) {
        Glide.with(mContext).
                load(Util.getCompressionUrl(item.url)).
                centerCrop().into(helper.getView<ImageView>(R.id.pic))
    }
}
