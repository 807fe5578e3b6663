/*
 * Holds one page of fan notification items, each also a MessageItemEntity, with its paging
 * counters.
 */
package com.draterio.app.message.message.entity

/**
 * Has the same paging fields as MessageData, so callers must null-check list and counters.
 */
data class MessageFansData(
        var first_page: Boolean? = false,
        var last_page: Boolean = false,
        var list: List<MessageFansItemEntity>? = null,
        var page_num: Int? = 0,
        var page_size: Int? = 0,
        var pages: Int? = 0,
        var total: Int? = 0
)
