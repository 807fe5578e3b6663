/*
 * Adds a nullable content code and cover URL, both defaulting to empty, to MessageItemEntity.
 */
package com.draterio.app.message.message.entity

data class MessageLikedItemEntity(
        var content_code: String? = "",
        var cover_url: String? = ""
) : MessageItemEntity()
