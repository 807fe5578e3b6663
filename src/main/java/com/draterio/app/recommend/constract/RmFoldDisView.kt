/*
 * Lists the callbacks the folded-comment presenter reports to; in the fold and delete callbacks, a
 * null item marks a rejected reply and a null holder marks a network failure.
 */
package com.draterio.app.recommend.constract

import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.entity.CommentData
import com.draterio.app.recommend.entity.CommentItemEntity

/**
 * @Description 折叠评论管理
 */
interface RmFoldDisView {
    fun returnAllCommentList(data: CommentData?, refresh: Boolean)
    fun returnFoldState(helper: BaseViewHolder?, item: CommentItemEntity?)
    fun returnDeleteCommentState(helper: BaseViewHolder?, item: CommentItemEntity?)
    fun returnLikeState(helper: BaseViewHolder, item: CommentItemEntity)
    fun onFailed(result: CCResult)
}
