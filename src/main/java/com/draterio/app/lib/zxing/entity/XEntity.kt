/*
 * Generic wrapper that pairs a numeric code and two message strings with a typed data payload.
 */
package com.draterio.app.lib.zxing.entity

data class XEntity<T>(
    var code: Int,
    var message: String,
    var full_message: String,
    var data: T
)
