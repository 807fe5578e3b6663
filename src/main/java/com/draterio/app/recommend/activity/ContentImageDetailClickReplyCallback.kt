/*
 * Reacts to the outcome of posting a reply from the image detail screen. Success refreshes the
 * list row at the stored position, and failure shows the server message as a toast.
 */
package com.draterio.app.recommend.activity

import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.callback.WriteCommentCallback
import com.draterio.app.recommend.entity.CommentItemEntity

class ContentImageDetailClickReplyCallback (
    private val activity: ContentImageDetailActivity,
    private val commentItem: CommentItemEntity,
    private val position: Int
) : WriteCommentCallback {

    override fun insertCommentState(succ: Boolean, msg: String?) {
        if (succ) {
            // Passes the replied-to comment's code alongside the content code and the row
            // position.
            activity.mPresenter?.getAllCommentList(commentItem.content_code, true, commentItem.comment_code, position)
            activity.updateCommentsText(true, position)
            activity.titleAdapter?.notifyItemChanged(position)
            LwJumpUtil.onRecommendIntegral(activity)
        } else {
            BLToast.showToast(activity, msg)
        }
    }

}
