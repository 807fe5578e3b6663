package com.draterio.app.setting.entity

/**
 *  统一接口状态
 */
data class XEntity<T>(
    var code: Int,
    var message: String,
    var full_message: String,
    var data: T,
)
