package com.draterio.app.gift.entity

/**
 * 礼品商品分页数据
 */
data class GoodsInfoEntity(
    var first_page: Boolean? = false,
    var last_page: Boolean? = false,
    var list: ArrayList<GoodInfoItem>? = arrayListOf(),
    var page_num: Int? = 0,
    var page_size: Int? = 0,
    var pages: Int? = 0,
    var total: Int? = 0
)
