/*
 * Holds one goods record as a mutable data class whose eleven fields are all nullable Strings
 * defaulting to empty, so numeric values such as prices and sales are kept as text.
 */
package com.draterio.app.gift.entity

data class GoodInfoItem(var activity_gift_goods_item_num_id: String? = "", var activity_gift_goods_name: String? = "",
                        var activity_gift_goods_type: String? = "", var activity_gift_goods_integral: String? = "",
                        var activity_gift_goods_amount: String? = "", var activity_gift_goods_rec: String? = "",
                        var list_image: String? = "", var activity_gift_goods_status: String? = "", var price: String? = "",
                        var image_default_id: String? = "", var activity_gift_goods_sales: String? = "")
