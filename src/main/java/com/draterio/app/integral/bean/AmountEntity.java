/*
 * Plain holder for an order's money and point amounts, all as doubles. OrderDetailEntity carries
 * one in its amount field.
 */
package com.draterio.app.integral.bean;

public class AmountEntity {

    public double point_amount;
    public double f_amount;
    public double real_pay_amount;
    public double goods_amount;
    public double need_pay_amount;
    public double ef_amount;
    public double a_amount;
    public double card_point;
    public double decut_amount;
}
