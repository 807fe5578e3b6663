/*
 * Refreshes one row of the image detail screen when the presenter reports that the comment list
 * changed. Add and delete results are ignored, so only refreshComment acts.
 */
package com.draterio.app.recommend.activity

import com.draterio.app.recommend.callback.ContentCommentCallBack
import com.draterio.app.recommend.entity.CommentItemEntity

class ContentImageDetailShowAllCommentCallback (
    private val activity: ContentImageDetailActivity,
    private val item: CommentItemEntity,
    private val position: Int
) :
    ContentCommentCallBack {
    override fun addCommentState(succ: Boolean, msg: String?) {
    }

    override fun deleteCommentState(succ: Boolean, msg: String?) {

    }

    override fun refreshComment() {
        // Unlike the reply callback, no comment code is passed here, only the content code and the
        // row position.
        activity.mPresenter?.getAllCommentList(item.content_code, true, "", position)
        activity.updateCommentsText(true, position)
        activity.titleAdapter?.notifyItemChanged(position)
    }
}
