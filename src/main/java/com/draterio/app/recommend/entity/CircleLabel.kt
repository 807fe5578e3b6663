/*
 * The code, display name and type of one circle label, all as required strings.
 */
package com.draterio.app.recommend.entity

data class CircleLabel(
    var label_code: String, //标签code
    var label_name: String, //标签名称
    var label_type: String //标签类型
)
