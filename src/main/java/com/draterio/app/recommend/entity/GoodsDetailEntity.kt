package com.draterio.app.recommend.entity

/**
 * 兑换 下单返回实体
 */
data class GoodsDetailEntity(
    var code: Int? = 0,
    var free_conf: String? = "",
    var full_message: Any? = Any(),
    var message: String? = "",
    var packages: String? = "",
    var style: GoodsStyle? = null
)
