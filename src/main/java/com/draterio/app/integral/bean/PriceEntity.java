/*
 * Price breakdown holder. Prices and deductions after promotion and coupon discounts are doubles,
 * while the activity figures are kept as strings.
 */
package com.draterio.app.integral.bean;

public class PriceEntity {

    public double total_deduct_amount;
    public double dis_coupon_after_total_price;
    public double dis_promotion_after_single_price;
    public double price;
    public double mkt_price;
    public double dis_after_total_price;
    /**
     * The activity values are Strings, so they must be parsed before any arithmetic, unlike the
     * double fields around them.
     */
    public String activity_price;
    public double dis_promotion_after_total_price;
    public double dis_promotion_total_deduct_amount;
    public double dis_after_single_price;
    public double dis_coupon_after_single_price;
    public String activity_total_integral;
    public String activity_integral;
    public String activity_total_price;
    public double total_price;
    public double dis_coupon_total_deduct_amount;
}
