/*
 * Has the same actions as the BaseViewHolder-based variant, but the holder is an
 * AttentionViewHolder and may be null, so implementations must cope with a missing holder.
 * buyGoods and onRDAction take no holder at all.
 */
package com.draterio.app.recommend.callback

import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.viewholder.AttentionViewHolder

interface AttentionUserActionCallBack {

    fun onFollowClicked(helper: AttentionViewHolder?, item: VideoContentEntity)

    fun onLikedClick(helper: AttentionViewHolder?, item: VideoContentEntity)

    fun onCommendClick(helper: AttentionViewHolder?, item: VideoContentEntity)

    fun onShareClick(helper: AttentionViewHolder?, item: VideoContentEntity)

    fun onVideoClick(helper: AttentionViewHolder?, item: VideoContentEntity)

    fun onWriteCommentClicked(helper: AttentionViewHolder?, item: VideoContentEntity)

    fun buyGoods(item: GoodsStyle, type: Int)

    fun onRDAction(item: VideoContentEntity, position: Int)
}
