/*
 * Data class equality and hashCode use only these five fields, never the inherited
 * MessageItemEntity fields.
 */
package com.draterio.app.message.message.entity

data class MessageCommentItemEntity(
    var comment_content: String? = "", //评论内容
    var comment_type: String? = "", //评论类型
    var content_code: String? = "", //内容编码
    var comment_content_code: String? = "", //评论内容编码
    var cover_url: String? = "" //封面图片
) : MessageItemEntity()
