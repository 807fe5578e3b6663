/*
 * Money figures of one order, mapped from its amount key; all are doubles, so sums can carry
 * binary rounding.
 */
package com.draterio.app.ordercenter.bean.orderinfo;

public class OrderAmountBean {

    public double card_point;
    public double decut_amount;
    public double ef_amount;
    public double f_amount;
    public double goods_amount;
    public double need_pay_amount;
    public double point_amount;
    public double real_pay_amount;
    public double stored_value_card;
}
