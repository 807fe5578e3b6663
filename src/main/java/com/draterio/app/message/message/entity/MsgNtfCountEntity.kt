/*
 * Carries the type and count of received notifications; both fields default to non-null values.
 */
package com.draterio.app.message.message.entity

/**
 * 描述: 消息通知数量
 */
data class MsgNtfCountEntity(
    /**
     * 当前接收消息类型
     */
    var notificationType: String? = "",
    /**
     * 当前接收消息数量
     */
    var num: Int? = 0
) {
    /**
     * Replaces the generated text, labelling output NotificationCountEntity with both field
     * values.
     */
    override fun toString(): String {
        return "NotificationCountEntity(notificationType=$notificationType, num=$num)"
    }
}
