/*
 * Click hooks for a content detail list, where every call except the user-center one carries the
 * list position. Content comment and share calls get only the position, and content like also gets
 * a ContentDetailTitleAdapter.CircleHolder. User-center navigation takes a non-null user code.
 * Reply, like, expand and show-all act on a CommentItemEntity.
 */
package com.draterio.app.recommend.callback

import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.adapter.ContentDetailTitleAdapter
import com.draterio.app.recommend.entity.CommentItemEntity

interface RecommendContentDetailCallBack {

    fun gotoAtNameUserCenter(userCode: String, position: Int)
    fun clickContentComment(position:Int): Unit
    fun clickContentShare(position:Int): Unit
    fun clickContentLike(helper:ContentDetailTitleAdapter.CircleHolder,position:Int): Unit

    fun showAllComment(item: CommentItemEntity, position: Int)

    fun secondExpendOrClose(helper: BaseViewHolder, item: CommentItemEntity, position: Int)

    fun firstCommentOtherClick(helper: BaseViewHolder, item: CommentItemEntity, position: Int)

    fun clickReply(item: CommentItemEntity, position: Int)

    fun clickLiked(helper: BaseViewHolder,
                   item: CommentItemEntity, position: Int)
}
