/*
 * Has the user-center and comment hooks of RecommendContentDetailCallBack but without position
 * arguments. Here the user code may also be null.
 */
package com.draterio.app.recommend.callback

import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.entity.CommentItemEntity

interface RecommendListAdapterCallBack {


  fun gotoAtNameUserCenter(userCode:String?)

  fun showAllComment(item: CommentItemEntity)

  fun secondExpendOrClose(helper: BaseViewHolder, item: CommentItemEntity)

  fun firstCommentOtherClick(helper: BaseViewHolder, item: CommentItemEntity)

  fun clickReply(item: CommentItemEntity)

  fun clickLiked(helper: BaseViewHolder,
                 item: CommentItemEntity)

}
