/*
 * Money amounts of an order as doubles; any key missing from the JSON leaves 0.0.
 */
package com.draterio.app.boxorder.data;

public class OrderAmountBean {
    public double goods_amount;// 18,
    public double need_pay_amount;// 18,
    public double point_amount;// 0,
    public double card_point;// 0,
    public double f_amount;// 0,
    public double ef_amount;// 0,
    public double decut_amount;// 0,
    public double real_pay_amount;// 18,
    public double stored_valueCard;// 0
}
