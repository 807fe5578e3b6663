package com.draterio.app.gift.entity

/*
将数据返回的的  code 与 massage  值返回给用户
 */
data class XEntity<T>(
    var code:Int,
    var message:String,
    var full_message:String,
    var data: T?
)
