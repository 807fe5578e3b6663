package com.draterio.app.message.message.entity

/**
 * The payload type T is generic and non-null here; code and message describe the result, and
 * full_message holds its details.
 */
data class XEntity<T>(
    var code: Int, //reason code
    var message: String, //reason message
    var full_message: String, //reason details
    var data: T //data
)
