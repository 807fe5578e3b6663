/*
 * Parameter holder for an item purchase. cost_point and cost_money are boxed Doubles, so they may
 * be null, unlike the primitive fields.
 */
package com.draterio.app.integral.bean;

public class CouponPaymentParams {

    public long default_item_num_id;
    public Double cost_point;
    public String image_default_id;
    public Double cost_money;
    public String title;
    public String applicable_platform;
    public String buy_type;
    public int buy_count;

}
