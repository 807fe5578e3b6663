package com.draterio.app.recommend.entity

/**
 * 请求结果的通用包装
 */
data class XEntity<T> (
    //status错误码
    public var code: Int,
    //message错误信息
    public var message: String,
    //错误全部信息
    public var full_message: String,
    //返回数据
    public var data: T
)
