/*
 * Hooks from a BaseVideoViewHolder row to its host. Most pass the holder and the
 * VideoContentEntity it shows, getHelpStatusByContent passes only the holder, and toGetGoodsDetail
 * passes only the item. Nullability differs by method. Attention, header, layoutDoubleKill, like,
 * commend, share and the product expand, show and close calls allow a null holder but require the
 * item. Help, buy-now, wish and cart calls require the holder and allow a null item.
 * onAddressClick requires both.
 */
package com.draterio.app.recommend.callback

import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.viewholder.BaseVideoViewHolder

interface VideoViewHolderCallBack {

    fun onAttentionIconClick(helper: BaseVideoViewHolder?, item: VideoContentEntity)

    fun onHeaderImageClick(helper: BaseVideoViewHolder?, item: VideoContentEntity)

    fun onAddressClick(helper: BaseVideoViewHolder, item: VideoContentEntity)

    fun onContentHelpClick(helper: BaseVideoViewHolder, item: VideoContentEntity?)

    fun getHelpStatusByContent(mCurViewHolder:BaseVideoViewHolder)

    fun layoutDoubleKill(helper: BaseVideoViewHolder?, item: VideoContentEntity)

    fun onLikedClick(helper: BaseVideoViewHolder?, item: VideoContentEntity)

    fun onCommendClick(helper: BaseVideoViewHolder?, item: VideoContentEntity)

    fun onShareClick(helper: BaseVideoViewHolder?, item: VideoContentEntity)

    fun onProductAutoExpend(helper: BaseVideoViewHolder?, item: VideoContentEntity)

    fun showBottomProduct(helper: BaseVideoViewHolder?, item: VideoContentEntity)

    /**
     * Unlike the other product calls, close also passes a Long duration.
     */
    fun onProductCloseClick(helper: BaseVideoViewHolder?, item: VideoContentEntity,duration:Long)

    fun onProductBuyNowClick(helper: BaseVideoViewHolder, item: VideoContentEntity?)

    fun onProductWishClick(helper: BaseVideoViewHolder, item: VideoContentEntity?)

    fun onMallCartClick(helper: BaseVideoViewHolder, item: VideoContentEntity?)

    /**进入单品详情**/
    fun toGetGoodsDetail(item:VideoContentEntity)

}
