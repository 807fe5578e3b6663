package com.draterio.app.toy.entity

/**
 * 配网结果
 */
data class ConfigResult(
    var success: Boolean,
    var message: String,
    var deviceId: String? = null,
    var timestamp: Long = System.currentTimeMillis()
)
