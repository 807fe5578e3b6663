/*
 * Adds follow status and cover URL to the inherited MessageItemEntity fields.
 */
package com.draterio.app.message.message.entity

data class MessageAtMeItemEntity(
    var concern_status: String? = "", //关注状态
    var cover_url: String? = "" //图片封面
) : MessageItemEntity()
