/*
 * View contract for comment messages, adding a page-delivery callback to the shared
 * MessageBaseView callbacks.
 */
package com.draterio.app.message.message.constract.view

import com.draterio.app.message.message.entity.MessageCommentData

interface MessageCommentView : MessageBaseView {

    /**
     * 功能描述：获取评论列表
     */
    fun returnMessageList(items: MessageCommentData, isRefresh: Boolean)
}
