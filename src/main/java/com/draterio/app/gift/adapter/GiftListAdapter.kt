/*
 * Binds gift order items into ranked list rows. Each bind fills the name and the points-plus-price
 * label, loads the cover with rounded corners, sets the like count and up to three circular
 * avatars, and puts a rank badge on the first three positions. convert overrides the base
 * adapter's per-row bind and reads only the item and the holder's position. Holders are recycled,
 * so any view one branch hides is shown again by another branch, and the visible state follows the
 * current item rather than the holder's last bind.
 */
package com.draterio.app.gift.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.gift.R
import com.draterio.app.gift.entity.GiftOrderItemEntity
import com.draterio.app.gift.util.Util

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * The list may be null and is passed unchanged to the base adapter.
 */
class GiftListAdapter(list: ArrayList<GiftOrderItemEntity>?) :
        QuickRecycleAdapter<GiftOrderItemEntity>(list) {
    override fun getGetLayoutResId(): Int {
        return R.layout.gift_list_item
    }

    override fun convert(helper: BaseViewHolder, item: GiftOrderItemEntity) {
        helper.getView<TextView>(R.id.title).text = item.gift_name
        // A null gift_integral shows as "0". For example, integral null and price 9.9 give
        // "0积分+¥9.9".
        val point = if (null == item.gift_integral) "0" else item.gift_integral
        helper.getView<TextView>(R.id.content).text = "${point}积分+¥${item.gift_price}"

        // RGB_565 decoding drops alpha and halves bitmap memory against ARGB_8888. The
        // transformation rounds all corners with radius 10 and margin 0.
        Glide.with(mContext).load(
                Util.getCompressionUrl(item.gift_img))
                .format(DecodeFormat.PREFER_RGB_565)
                .apply (RequestOptions.bitmapTransform(RoundedCornersTransformation(10, 0)))
                .into(helper.getView<ImageView>(R.id.iv_pic))
        // A non-null logo list prefixes the like count with "等" and shows the avatar row. A null
        // list drops the prefix and hides the row.
        if (null != item.user_logos) {
            helper.getView<TextView>(R.id.like_count).text = "等${item.likes}人喜欢"
            helper.getView<LinearLayout>(R.id.ll_header_imgs).visibility = View.VISIBLE
            // Sizes 1 and 2 show that many avatars, larger lists show the first three, and an
            // empty list hides the avatar row.
            if (item.user_logos!!.size == 1) {
                // A failed avatar load falls back to the default female header image, and each
                // avatar is cropped to a circle.
                Glide.with(mContext).load(Util.getCompressionUrl(item.user_logos!![0].user_img))
                        .error(R.mipmap.icon_default_header_female)
                        .centerCrop()
                        .apply (RequestOptions.bitmapTransform(CircleCrop()))
                        .into(helper.getView<ImageView>(R.id.iv_logo_one))
                // Views hidden here are set back to VISIBLE by the two- and three-logo branches
                // when a recycled holder is rebound.
                helper.getView<ImageView>(R.id.iv_logo_two).visibility = View.GONE
                helper.getView<ImageView>(R.id.iv_logo_three).visibility = View.GONE
            } else if (item.user_logos!!.size == 2) {
                Glide.with(mContext).load(Util.getCompressionUrl(item.user_logos!![0].user_img))
                        .error(R.mipmap.icon_default_header_female)
                        .centerCrop()
                        .apply (RequestOptions.bitmapTransform(CircleCrop()))
                        .into(helper.getView<ImageView>(R.id.iv_logo_one))
                Glide.with(mContext).load(Util.getCompressionUrl(item.user_logos!![1].user_img))
                        .error(R.mipmap.icon_default_header_female)
                        .centerCrop()
                        .apply (RequestOptions.bitmapTransform(CircleCrop()))
                        .into(helper.getView<ImageView>(R.id.iv_logo_two))
                // It is set back to visible because an earlier one-logo bind on this recycled
                // holder may have hidden it.
                helper.getView<ImageView>(R.id.iv_logo_two).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iv_logo_three).visibility = View.GONE
            } else if (item.user_logos!!.size >= 3) {
                // Both slots are shown first because a one- or two-logo bind may have hidden them.
                // Logos past the third are ignored.
                helper.getView<ImageView>(R.id.iv_logo_two).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iv_logo_three).visibility = View.VISIBLE
                Glide.with(mContext).load(Util.getCompressionUrl(item.user_logos!![0].user_img))
                        .error(R.mipmap.icon_default_header_female)
                        .centerCrop()
                        .apply (RequestOptions.bitmapTransform(CircleCrop()))
                        .into(helper.getView<ImageView>(R.id.iv_logo_one))
                Glide.with(mContext).load(Util.getCompressionUrl(item.user_logos!![1].user_img))
                        .error(R.mipmap.icon_default_header_female)
                        .centerCrop()
                        .apply (RequestOptions.bitmapTransform(CircleCrop()))
                        .into(helper.getView<ImageView>(R.id.iv_logo_two))
                Glide.with(mContext).load(Util.getCompressionUrl(item.user_logos!![2].user_img))
                        .error(R.mipmap.icon_default_header_female)
                        .centerCrop()
                        .apply (RequestOptions.bitmapTransform(CircleCrop()))
                        .into(helper.getView<ImageView>(R.id.iv_logo_three))
            } else {
                // For an empty list the row is hidden, but the like count keeps the "等" prefix set
                // above.
                helper.getView<LinearLayout>(R.id.ll_header_imgs).visibility = View.GONE
            }
        } else {
            // With no logo list the text is just the count, for example 12 gives "12人喜欢".
            helper.getView<TextView>(R.id.like_count).text = "${item.likes}人喜欢"
            helper.getView<LinearLayout>(R.id.ll_header_imgs).visibility = View.GONE
        }
        // Only adapter positions 0, 1 and 2 get a badge image. Any other position, including a
        // holder with no position, hides the badge so a recycled top-three holder loses it.
        if (helper.adapterPosition == 0) {
            helper.getView<ImageView>(R.id.iv_order).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.iv_order).setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_gift_one))
        } else if (helper.adapterPosition == 1) {
            helper.getView<ImageView>(R.id.iv_order).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.iv_order).setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_gift_two))

        } else if (helper.adapterPosition == 2) {
            helper.getView<ImageView>(R.id.iv_order).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.iv_order).setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_gift_three))

        } else {
            helper.getView<ImageView>(R.id.iv_order).visibility = View.GONE
        }
    }
}
