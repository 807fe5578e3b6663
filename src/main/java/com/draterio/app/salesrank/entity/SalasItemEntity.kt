package com.draterio.app.salesrank.entity

/**
 * 销量榜单商品
 */
data class SalasItemEntity(
    var item_num_id: String? = "",
    var sqty: String? = "",
    var div_num_id: String? = "",
    var item_name: String? = "",
    var price: String? = "",
    var pic_url: String? = "",
    var rank_date: String? = "",
    var style_num_id: String? = ""
)
