/*
 * Holds a cart item's price breakdown: unit and total amounts before and after promotion and
 * coupon discounts, deduction totals, and integral amounts. Numbers are boxed Double and five
 * fields are plain Object, so any may be null. Unboxing a null Double throws NullPointerException,
 * and the Object fields need a type check before use.
 */
package com.draterio.app.confirmorder.shopcart.entity;

/**
 * 商品价格
 *
 */
public class Price {

    public Object bef_use_integral_price;
    public Object ber_seckill_price;
    public Object seckill_price;
    public Object g_buy_norm_price;
    public Object g_buy_discount_price;
    public Double mkt_price;
    public Double price;
    public Double dis_promotion_after_single_price;
    public Double dis_promotion_after_total_price;
    public Double dis_coupon_after_single_price;
    public Double dis_coupon_after_total_price;
    public Double dis_after_single_price;
    public Double dis_after_total_price;
    public Double dis_promotion_total_deduct_amount;
    public Double dis_coupon_total_deduct_amount;
    public Double total_deduct_amount;
    public Double total_price;
    public Double total_integral;
    public Double xdl_activity_integral;
    public Double xdl_activity_price;
    public Double xdl_activity_total_integral;
    public Double xdl_activity_total_price;

}
