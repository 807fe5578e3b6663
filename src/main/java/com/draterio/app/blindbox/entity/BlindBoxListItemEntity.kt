/*
 * Mutable holder for one blind box product entry; every field has a default, so it can be built
 * without arguments.
 */
package com.draterio.app.blindbox.entity

data class BlindBoxListItemEntity(
        var position_id: String? = null,
        var id: String? = null,
        var goods_id: String? = null,
        var mid_box_code: String? = null,
        var goods_name: String? = null,
        var box_suit_product_code: String? = null,
        var is_sale: Int = 0 //0-可用商品，1-已售商品
)
