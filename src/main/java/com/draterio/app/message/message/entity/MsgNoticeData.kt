package com.draterio.app.message.message.entity

/**
 * 公告数据模型
 */
data class MsgNoticeData(
    var first_page: Boolean? = false,
    var last_page: Boolean = false,
    var list: List<MessageItemEntity>? = null,
    var page_num: Int? = 0,
    var page_size: Int? = 0,
    var pages: Int? = 0,
    var total: Int? = 0

)
