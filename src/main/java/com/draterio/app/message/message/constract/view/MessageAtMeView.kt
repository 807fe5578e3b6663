/*
 * View contract for @-me messages, adding a page-delivery callback to the shared MessageBaseView
 * callbacks.
 */
package com.draterio.app.message.message.constract.view

import com.draterio.app.message.message.entity.MessageAtMeData

interface MessageAtMeView : MessageBaseView {

    /**
     * 功能描述：返回@我的消息列表
     */
    fun returnMessageList(items: MessageAtMeData, isRefresh: Boolean)
}
