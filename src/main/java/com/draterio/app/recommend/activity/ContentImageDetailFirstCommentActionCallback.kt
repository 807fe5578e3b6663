/*
 * Routes actions on a top-level comment row of the image detail screen to the activity's
 * presenter, casting each generic item to CommentItemEntity first. Folding, deleting and reporting
 * each hand the presenter the activity, and deletion also gets the row position fixed at
 * construction. Repeat clicks do nothing here.
 */
package com.draterio.app.recommend.activity

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.draterio.app.recommend.callback.CommentItemActionCallBack
import com.draterio.app.recommend.entity.CommentItemEntity

class ContentImageDetailFirstCommentActionCallback (
    private val activity: ContentImageDetailActivity,
    private val position: Int) : CommentItemActionCallBack {
    override fun onLetterRepeatClick(commentItem: MultiItemEntity, helper: BaseViewHolder) {
        // This bare cast throws ClassCastException if the row holds any other MultiItemEntity
        // type.
        commentItem as CommentItemEntity
        activity.mPresenter?.foldContentCommentByCode(activity, commentItem, helper)
    }

    override fun onRepeatClick(commentItem: MultiItemEntity, helper: BaseViewHolder?) {
    }

    override fun onDeleteSelfComment(commentItem: MultiItemEntity, helper: BaseViewHolder) {
        commentItem as CommentItemEntity
        activity.mPresenter?.deleteContentCommentByCode(activity, commentItem, helper, position)
    }

    override fun onReportClick(commentItem: MultiItemEntity) {
        commentItem as CommentItemEntity
        activity.mPresenter?.gotoReportActivity(activity, commentItem)
    }
}
