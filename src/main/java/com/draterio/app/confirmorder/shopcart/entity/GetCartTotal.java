/*
 * Holds cart totals: item counts, weight, prices, discounts, integral and voucher amounts. Every
 * field is boxed, so any may be null. Unboxing a missing value such as total_price into a double
 * throws NullPointerException.
 */
package com.draterio.app.confirmorder.shopcart.entity;

/**
 * 价格信息
 *
 */
public class GetCartTotal {

    public Long number;
    public Long variety;
    public Double total_weight;
    public Double total_price;
    public Double total_discount;
    public Double total_after_discount;
    public Double all_integral_discount;
    public Double all_item_integral;
    public Double voucher_dicount_price;
    public Double voucher_cash_price;
    public Double voucher_cash_income_value;
    public Double gift_price;
    public Double dis_promotion_dicount_price;
    public Double xdl_activity_total_integral;
    public Double xdl_activity_total_price;

}
