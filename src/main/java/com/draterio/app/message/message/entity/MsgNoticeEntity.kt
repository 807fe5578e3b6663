/*
 * Holds one notice's nullable text, picture and target strings, defaulting to empty, plus a Long
 * time.
 */
package com.draterio.app.message.message.entity

data class MsgNoticeEntity(
    var title: String? = "",
    var content: String? = "",
    var pic_url: String? = "",
    var target_type: String? = "",
    var target_page: String? = "",
    var time: Long = 0L

)
