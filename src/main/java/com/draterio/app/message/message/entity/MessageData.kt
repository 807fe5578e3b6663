/*
 * Holds one page of message items together with its paging flags and counters.
 */
package com.draterio.app.message.message.entity

/**
 * Only last_page is non-nullable, and list starts as null rather than empty.
 */
data class MessageData(
        var first_page: Boolean?= false,
        var last_page: Boolean = false,
        var list: List<MessageItemEntity>? = null,
        var page_num: Int? = 0,
        var page_size: Int? = 0,
        var pages: Int? = 0,
        var total: Int? = 0
)
