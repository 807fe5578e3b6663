/*
 * Holds one page of comment messages with paging counters; only last_page is non-nullable.
 */
package com.draterio.app.message.message.entity

data class MessageCommentData(
    var first_page: Boolean? = false,
    var last_page: Boolean = false,
    var list: List<MessageCommentItemEntity>? = null,
    var page_num: Int? = 0,
    var page_size: Int? = 0,
    var pages: Int? = 0,
    var total: Int? = 0
)
