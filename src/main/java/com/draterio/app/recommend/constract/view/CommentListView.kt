/*
 * Declares comment callbacks for fold, delete, like and nested-reply expansion results, plus the
 * comment count, the paged list and a failure.
 */
package com.draterio.app.recommend.constract.view

import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.entity.CommentData
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.RmCommentCount

interface CommentListView {

    /**
     * Both the holder and the item may be null here.
     */
    fun returnFoldState(helper: BaseViewHolder?, item: CommentItemEntity?)

    /**
     * Both the holder and the item may be null here, so the implementation checks them before
     * removing anything.
     */
    fun returnDeleteCommentState(helper: BaseViewHolder?, item: CommentItemEntity?)

    /**
     * Receives the extra replies for expendItem along with its holder; commentData may be null,
     * while expendItem and helper are not.
     */
    fun returnLevelTwoMoreComment(commentData: CommentData?, expendItem: CommentItemEntity, helper: BaseViewHolder)

    //返回评论数量
    fun returnCommentCount(commentCount: RmCommentCount?)

    //返回评论点赞状态
    fun returnLikeState(helper:BaseViewHolder,item: CommentItemEntity)

    //返回评论列表
    fun returnAllCommentList(data: CommentData?, refresh: Boolean)

    //请求失败
    fun onFailed(result: CCResult)

}
