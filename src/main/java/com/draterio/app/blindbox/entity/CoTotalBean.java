/*
 * Breakdown of an order's fees and discounts as doubles: stored card, points, coupon, promotion,
 * freight and totals.
 */
package com.draterio.app.blindbox.entity;

public class CoTotalBean {
    public double stored_card_discount;
    public double integral_discount;
    public double total_discount_fee;
    public double all_payment;
    public double freight_fee;
    public double all_fee;
    public double promotion_total_discount;
    public double coupon_discount;
}
