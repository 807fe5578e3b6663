package com.draterio.app.gift.entity

/**
 * 未读通知数量
 */
data class NotificationCountEntity(
    var notificationType: String? = "",
    var num: Int? = 0
)
