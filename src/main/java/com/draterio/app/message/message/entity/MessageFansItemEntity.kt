package com.draterio.app.message.message.entity

/**
 * Follower notification row. It inherits every MessageItemEntity field and adds concern_status and
 * cover_url.
 */
data class MessageFansItemEntity(
    var concern_status:String = "", //（关注状态 0未关注 1已关注）
    var cover_url:String = "" //封面图
) : MessageItemEntity()
