/*
 * Binds goods items into selectable cards that show the name, a points-plus-amount label, a
 * struck-through price and a cover image. The image is decoded as RGB_565 with only its top
 * corners rounded, and a flat colour stands in while it loads or if it fails.
 */
package com.draterio.app.gift.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.gift.R
import com.draterio.app.gift.entity.GoodInfoItem
import com.draterio.app.gift.util.Util

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class GoodsSeleteListAdapter(list: ArrayList<GoodInfoItem>?) :
        QuickRecycleAdapter<GoodInfoItem>(list) {
    override fun getGetLayoutResId(): Int {
        return R.layout.goods_list_item
    }

    override fun convert(helper: BaseViewHolder, item: GoodInfoItem) {
        helper.getView<TextView>(R.id.tv_content).text = item.activity_gift_goods_name
        // Both values are inserted as they are, for example integral 100 and amount 5 give
        // "100积分+¥5".
        helper.getView<TextView>(R.id.tv_integral).text = "${item.activity_gift_goods_integral}积分+¥${item.activity_gift_goods_amount}"
        helper.getView<TextView>(R.id.tv_money).text = "¥${item.price}"
        // The strike-through flag is added to the paint's existing flags.
        helper.getView<TextView>(R.id.tv_money).getPaint().setFlags(helper.getView<TextView>(R.id.tv_money).getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        // The top-corner transformation rounds only the upper edge with radius 15. The placeholder
        // and the error image are the same colour resource.
        Glide.with(mContext)
                .load(Util.getCompressionUrl(item.image_default_id))
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.color.bg_F7F7F7)
                .error(R.color.bg_F7F7F7)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(15, 0, RoundedCornersTransformation.CornerType.TOP)))
                .into(helper.getView<ImageView>(R.id.cover_img))
    }
}
