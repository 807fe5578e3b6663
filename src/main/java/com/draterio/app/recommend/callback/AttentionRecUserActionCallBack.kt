/*
 * Receives user actions on a content item shown through a BaseViewHolder. The follow, like,
 * commend, share, video and write-comment taps get both holder and item. buyGoods gets a
 * GoodsStyle and an int type, and onRDAction gets the item with its position.
 */
package com.draterio.app.recommend.callback

import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.VideoContentEntity

interface AttentionRecUserActionCallBack {

  fun onFollowClicked(helper: BaseViewHolder, item: VideoContentEntity)

  fun onLikedClick(helper: BaseViewHolder, item: VideoContentEntity)

  fun onCommendClick(helper: BaseViewHolder, item: VideoContentEntity)

  fun onShareClick(helper: BaseViewHolder, item: VideoContentEntity)

  fun onVideoClick(helper: BaseViewHolder, item: VideoContentEntity)

  fun onWriteCommentClicked(helper: BaseViewHolder, item: VideoContentEntity)

  fun buyGoods(item: GoodsStyle, type: Int)

  fun onRDAction(item: VideoContentEntity, position: Int)
}
