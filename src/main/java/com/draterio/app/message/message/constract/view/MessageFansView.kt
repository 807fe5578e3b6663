/*
 * View contract for fan messages; it adds a nullable page callback and a follow-toggle result
 * callback.
 */
package com.draterio.app.message.message.constract.view

import com.draterio.app.message.message.entity.MessageFansData
import com.draterio.app.message.message.entity.MessageFansItemEntity

interface MessageFansView : MessageBaseView {

    /**
     * 功能描述：获取消息列表
     */
    fun returnMessageList(items: MessageFansData?, isRefresh: Boolean)


    /**
     * 功能描述：关注用户或取消关注的结果
     */
    fun returnUserConcernState(itemEntity: MessageFansItemEntity, position: Int, concern_status: String?)

}
