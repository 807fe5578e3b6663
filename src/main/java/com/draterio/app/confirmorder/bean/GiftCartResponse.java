package com.draterio.app.confirmorder.bean;

/**
 * Cart response after gift changes; promotion_cauclate and current_cart may be null.
 */
public class GiftCartResponse {

    /**
     * code : 1
     * message : ok
     * full_message : null
     * get_cart_total : {"total_amount":68.1,"discount_amount":0,"item_count":1,"item_quantity":2,"all_checked":false}
     * promotion_cauclate : null
     * current_cart : null
     */

    public int code;
    public String message;
    public String full_message;
    public GetCartTotal get_cart_total;
    public PromotionCauclate promotion_cauclate;
    public GiftCurrentCart current_cart;
}
