/*
 * Holds one goods style record as a mutable data class. Every property has a default, so an
 * instance can be built with no arguments and filled in afterwards. The generated equals,
 * hashCode, copy and toString cover all properties.
 */
package com.draterio.app.recommend.entity

/**
 * barcode and outer_id each default to a new Any(), which compares by identity, so two instances
 * built with no arguments are not equal. style_store is the only property that cannot hold null.
 */
data class GoodsStyle(
    var aftersales_month_count: Int? = 0,
    var approve_status: String? = "",
    var barcode: Any? = Any(),
    var brand_id: Int? = 0,
    var buy_count: Int? = 0,
    var cost_price: Double? = 0.0,
    var data_sign: Int? = 0,
    var default_item_num_id: Long? = 0L,
    var dlytmpl_id: Long? = 0L,
    var ec_style_num_id: Long? = 0L,
    var has_discount: Int? = 0,
    var image_default_id: String? = "",
    var is_hot: Int? = 0,
    var list_video: String? = "",
    var mkt_price: Double? = 0.0,
    var nospec: String? = "",
    var order_sort: Int? = 0,
    var outer_id: Any? = Any(),
    var params: String? = "",
    var price: Double? = 0.0,
    var props_name: String? = "",
    var rate_bad_count: Int? = 0,
    var rate_count: Int? = 0,
    var rate_good_count: Int? = 0,
    var rate_neutral_count: Int? = 0,
    var shop_num_id: Long? = 0L,
    var show_mkt_price: Int? = 0,
    var sold_quantity: Int? = 0,
    var style_num_id: Int? = 0,
    var sub_title: String? = "",
    var title: String? = "",
    var unit: String? = "",
    var use_platform: String? = "",
    var view_count: Int? = 0,
    var violation: Int? = 0,
    var weight: Double? = 0.0,
    var style_store: Int = 0
)
