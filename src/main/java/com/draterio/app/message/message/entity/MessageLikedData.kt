/*
 * Holds one page of liked-message items with paging counters; every field has a default value.
 */
package com.draterio.app.message.message.entity

data class MessageLikedData(
    var first_page: Boolean? = false,
    var last_page: Boolean = false,
    var list: List<MessageLikedItemEntity>? = null,
    var page_num: Int? = 0,
    var page_size: Int? = 0,
    var pages: Int? = 0,
    var total: Int? = 0
)
