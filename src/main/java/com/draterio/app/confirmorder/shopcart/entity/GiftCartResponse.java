/*
 * Response combining a GiftCurrentCart, totals in GetCartTotal, a PromotionCauclate result and a
 * list of gift entries.
 */
package com.draterio.app.confirmorder.shopcart.entity;

import java.util.List;

public class GiftCartResponse {

    public int code;
    public String message;
    public String full_message;
    public GiftCurrentCart current_cart;
    public GetCartTotal get_cart_total;
    public PromotionCauclate promotion_cauclate;
    public List<CartItemGiftsEntity> cart_item_gifts;
    public int checkedall;

    /**
     * Non-static inner class, so creating one in code needs an enclosing GiftCartResponse
     * instance. Note that quantity is a String, while price and mkt_price are ints.
     */
    public class CartItemGiftsEntity {

        public long id;
        public int weight;
        public String is_express;
        public String quantity;
        public String is_pick_up;
        public int item_num_id;
        public String timeliness_id;
        public int price;
        public String is_get_home;
        public String title;
        public String image_default_id;
        public String spec_info;
        public String dlytmpl_id;
        public int mkt_price;
        public int style_num_id;
        public int store;
        public String support_tran_type;
    }
}
