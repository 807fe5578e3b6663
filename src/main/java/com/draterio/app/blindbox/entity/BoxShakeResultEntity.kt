/*
 * Pairs a result code and message with optional BoxShakeData, which is null by default.
 */
package com.draterio.app.blindbox.entity

data class BoxShakeResultEntity(
        var code: Int = 0,
        var full_message: String? = null,
        var data: BoxShakeData? = null
)
