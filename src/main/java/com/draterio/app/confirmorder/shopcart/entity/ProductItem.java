/*
 * Holds the product side of one cart row: ids, title and image, stock, seckill and integral flags,
 * a Price breakdown and selection state. Most numbers are boxed Long or Double, and many fields
 * are plain Object, so they may be null and need checks or casts. Only is_checked and quantity are
 * primitive ints, and they read 0 when unset.
 */
package com.draterio.app.confirmorder.shopcart.entity;

import java.util.List;

/**
 * 商品详细
 *
 */
public class ProductItem {

    public Long timeliness_id;
    public Long shop_id;
    public Long user_id;
    public String created_time;
    /**
     * A raw Object list, so its elements must be cast before use. Nothing in this class ties them
     * to ItemPromotionGroup.
     */
    public List<Object> item_promotion_groups;
    public Object ec_item_num_id;
    public String obj_type;
    public Long style_num_id;
    public String bn;
    public Object sales_count;
    public Object integral_exchange_desc;
    public Object activity_detail;
    public String spec_info;
    public String title;
    public Long store;
    public Object seckill_price;
    public Double weight;
    public Long dlytmpl_id;
    public Object cart_seckill_desc;
    public Object integral_exchange_count;
    public Object valid;
    public int is_checked;
    /**
     * Same Price type that GiftCurrentCart entries use.
     */
    public Price price;
    public String status;
    public String is_seckill;
    public String seckill_desc;
    public Object sub_stock;
    public Long cart_id;
    public String cat_id;
    public Long is_must_selected;
    public Object g_buy_norm_num_id;
    public Long seckill_qty;
    public Object usr_sales_count;
    public Long item_num_id;
    public Long is_part_integral;
    public Object integral_exchange_price;
    public Object g_buy_id;
    public String integral_lack_desc;
    public Object selected_promotion;
    public Object birthday_card;
    public Long xdl_activity_type;
    public int quantity;
    public Object activity_price;
    public Long activity_type;
    public Object activity_num_id;
    public String image_default_id;
    public Long is_birthday_card;
    public Long is_optional;
    public Object integral_reserved_no;
    public Double integral_plus_qty;
    public Object birthday_card_id;
    public Object activityinfo;
    public Double integral_plus_amount;

}
