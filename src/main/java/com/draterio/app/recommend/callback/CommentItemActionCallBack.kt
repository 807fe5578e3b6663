/*
 * Actions on a comment row, each given the comment as a MultiItemEntity. Delete and
 * onLetterRepeatClick require the row holder, onRepeatClick allows a null holder, and report takes
 * none.
 */
package com.draterio.app.recommend.callback

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

interface CommentItemActionCallBack {

  fun onDeleteSelfComment(commentItem: MultiItemEntity, mHelper: BaseViewHolder)

  fun onLetterRepeatClick(commentItem: MultiItemEntity, mHelper: BaseViewHolder)

  fun onRepeatClick(commentItem: MultiItemEntity, helper: BaseViewHolder?)

  fun onReportClick(commentItem: MultiItemEntity)
}
