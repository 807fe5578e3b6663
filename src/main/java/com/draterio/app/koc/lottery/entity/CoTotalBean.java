/*
 * Holds the summed fees, discounts, freight, payment and point totals shown beneath a cart
 * listing, all as doubles.
 */
package com.draterio.app.koc.lottery.entity;

/**
 * 列表底部消耗
 */
public class CoTotalBean {

    public double all_fee;
    public double freight_fee;
    public double coupon_discount;
    public double total_discount_fee;
    public double all_payment;
    public double stored_card_discount;
    public double all_point;//总考拉币
    public double actual_freight;//实际运费
    public double promotion_total_discount;

}
