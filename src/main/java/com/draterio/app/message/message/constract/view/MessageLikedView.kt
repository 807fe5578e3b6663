/*
 * View contract for liked messages; its page callback accepts null data, so implementations must
 * check for it.
 */
package com.draterio.app.message.message.constract.view

import com.draterio.app.message.message.entity.MessageLikedData

interface MessageLikedView : MessageBaseView {

    /**
     * 功能描述：获取点赞列表
     */
    fun returnMessageList(items: MessageLikedData?, isRefresh: Boolean)
}
