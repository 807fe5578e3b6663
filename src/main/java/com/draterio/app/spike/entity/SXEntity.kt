/*
 * Wraps a response code and messages around a payload of any type T.
 */
package com.draterio.app.spike.entity

data class SXEntity<T>(
    var code: Int,                   //编码
    var message: String,         //提示信息
    var full_message: String,    //提示信息消息体
    var seckill_activity_details: T, //内容部分
)
