package com.draterio.app.refillcard.data;

/**
 * Coupon attached to a card. face_value and least_cost are doubles, so compare them with care
 * rather than with ==.
 */
public class GfCouponBean {

    //领取后得到的券模型
    public String           series;                                      //String              券系列
    public String           title;                                       //String              券名
    public double           face_value;                                  //Double              面值
    public double           least_cost;                                  //Double              最低消费
    public String           coupontype;                                  //String              券类型
}
