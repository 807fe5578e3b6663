/*
 * Holds one shop's cart for the gift flow: shop fields, integral settings and two item lists.
 * cartitemlist uses CartitemListEntity, a static nested class. check_cart_item_list uses
 * CheckCartItemListEntity, a non-static inner class with the same fields except itemType and
 * deduct. Code filling either list must build the matching type. A CheckCartItemListEntity made in
 * code needs an enclosing GiftCurrentCart instance, while a CartitemListEntity does not.
 */
package com.draterio.app.confirmorder.shopcart.entity;

import java.util.List;

/**
 * 赠品购物车
 *
 */
public class GiftCurrentCart {

    public int shop_id;
    public String shop_type;
    public String shop_name;
    public int has_coupon;
    /**
     * ec_packages is a plain String here, not a parsed package structure.
     */
    public String ec_packages;
    public String integral_desc;
    public int replace_integral;

    public List<CartitemListEntity> cartitemlist;
    public List<CheckCartItemListEntity> check_cart_item_list;

    /**
     * Static nested class, so new GiftCurrentCart.CartitemListEntity() works without an outer
     * instance.
     */
    public static class CartitemListEntity {

        public int shop_id;
        /**
         * cart_id and item_num_id are long, while shop_id, style_num_id and user_id are int.
         * Values beyond the int range would only fit the first two.
         */
        public long cart_id;
        public String sales_count;
        public long item_num_id;
        public int style_num_id;
        public int user_id;
        public String created_time;
        public int timeliness_id;
        public int is_checked;
        public String ec_item_num_id;
        /**
         * Every instance starts with itemType 3 unless something overwrites it.
         * CheckCartItemListEntity has no such field.
         */
        public int itemType = 3;
        public int weight;
        public int dlytmpl_id;
        public String cart_seckill_desc;
        public String spec_info;
        public String title;
        public String obj_type;
        public int store;
        public String bn;
        /**
         * quantity is a primitive int and reads 0 when never set, while sales_count and
         * usr_sales_count are kept as text.
         */
        public int quantity;
        public String cat_id;
        public String image_default_id;
        public String status;
        /**
         * Price keeps its amounts as boxed Double or Object, so each amount read from it needs a
         * null check.
         */
        public Price price;
        public String seckill_desc;
        public String is_seckill;
        public int seckill_qty;
        public String usr_sales_count;
        public int is_part_integral;
        public String integral_lack_desc;
        public String activity_price;
        public int is_birthday_card;
        public String birthday_card;
        public String birthday_card_id;

        //赠品标识
        public int xdl_activity_type;   //赠品标识
        /**
         * activity_num_id and activity_detail are strings that accompany the int
         * xdl_activity_type.
         */
        public String activity_num_id;
        public String activity_detail; //活动详情

        //加价购商品标识
        public String g_buy_id;
        public String g_buy_norm_num_id;
        public String seckill_price;

        //必选品与可选品标识
        public int is_must_selected; //必选品
        public int is_optional;  //可选品

        public String sub_stock;
        public String valid;

        //选中后类型和价格
        public String activityinfo;
        /**
         * Refers to a PromotionCauclate.DeductsEntity, a non-static inner class, so building one
         * in code needs an enclosing PromotionCauclate. This field stays null when unset.
         */
        public PromotionCauclate.DeductsEntity deduct;
        /**
         * activity_type is an int and reads 0 when absent, while selected_promotion and
         * activityinfo are strings.
         */
        public int activity_type;
        public String selected_promotion;
        public int integral_plus_amount; //加价金额
        public int integral_plus_qty;  //控盘价格点
        /**
         * The integral_* strings carry reservation and exchange details next to the two int
         * integral amounts above. Unset strings stay null, while the ints read 0.
         */
        public String integral_reserved_no;
        public String integral_exchange_desc; //兑换可选信息
        public String integral_exchange_count;
        public String integral_exchange_price;
    }

    /**
     * Non-static inner class that mirrors CartitemListEntity but has no itemType default and no
     * deduct field. Instances built in code need cart.new CheckCartItemListEntity().
     */
    public class CheckCartItemListEntity {

        public int shop_id;
        public long cart_id;
        public String sales_count;
        public long item_num_id;
        public int style_num_id;
        public int user_id;
        public String created_time;
        public int timeliness_id;
        /**
         * is_checked is a primitive int, so an absent value reads as 0.
         */
        public int is_checked;
        public String ec_item_num_id;
        public int weight;
        public int dlytmpl_id;
        public String cart_seckill_desc;
        public String spec_info;
        public String title;
        public String obj_type;
        public int store;
        public String bn;
        public int quantity;
        public String cat_id;
        public String image_default_id;
        public String status;
        /**
         * Same Price type as in CartitemListEntity, with the same null handling for its boxed
         * amounts.
         */
        public Price price;
        public String seckill_desc;
        public String is_seckill;
        public int seckill_qty;
        public String usr_sales_count;
        public int is_part_integral;
        public String integral_lack_desc;
        public String activity_price;
        public int is_birthday_card;
        public String birthday_card;
        public String birthday_card_id;

        //赠品标识
        public int xdl_activity_type;   //赠品标识
        public String activity_num_id;
        public String activity_detail; //活动详情

        //加价购商品标识
        public String g_buy_id;
        public String g_buy_norm_num_id;
        public String seckill_price;

        //必选品与可选品标识
        public int is_must_selected; //必选品
        public int is_optional;  //可选品

        public String sub_stock;
        public String valid;

        //选中后类型和价格
        public String activityinfo;
        /**
         * activity_type sits directly after activityinfo here, because this class carries no
         * deduct reference.
         */
        public int activity_type;
        public String selected_promotion;
        public int integral_plus_amount; //加价金额
        public int integral_plus_qty;  //控盘价格点
        public String integral_reserved_no;
        public String integral_exchange_desc; //兑换可选信息
        public String integral_exchange_count;
        public String integral_exchange_price;
    }
}
