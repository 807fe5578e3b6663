/*
 * Pairs an id with a notification status string, defaulting to 0 and empty.
 */
package com.draterio.app.recommend.entity

data class UserMessageStatusEntity (
    var id: Int = 0,
    var user_notification_status: String = "",
)
