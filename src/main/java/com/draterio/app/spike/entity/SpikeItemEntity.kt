/*
 * Describes one seckill item by its ids, title, image, prices, stock and purchase counts, and its
 * per-channel approval status strings. Every property has a default, so the class can be built
 * with no arguments.
 */
package com.draterio.app.spike.entity

/**
 * Prices are kept as strings rather than numbers, so any arithmetic on them needs parsing first;
 * the Any? fields start as null, while the String? fields start empty.
 */
data class SpikeItemEntity(
        var item_num_id: Long = 0,
        var item_title: String? = "",
        var seckill_price: String? = "", //秒杀价
        var image_default_id: String? = "", //商品图url地址
        var style_num_id: Int = 0,
        var mkt_price: String? = "", //原价
        var style_store: Int = 0, //总的库存
        var seckill_qty: Int = 0, //库存
        var tag_id: String? = "",
        var order_sort: String? = "",
        var ec_image_tag_model: Any? = null,
        var ec_item_num_id: String? = "",
        var price: String? = "", //售价
        var barcode: String? = "",
        var spec_info: Any? = null,
        var mall_approve_status: String? = "",
        var app_approve_status: String? = "",
        var wap_approve_status: String? = "",
        var pc_approve_status: String? = "",
        var unit: Any? = null,
        var unit_name: Any? = null,
        var brand_name: Any? = null,
        var is_show: Int = 0,
        var seckill_limit_qty: Int = 0,  /*每人限购数量*/
        var seckill_sold_qty: Int = 0 /*已买数量*/
)
