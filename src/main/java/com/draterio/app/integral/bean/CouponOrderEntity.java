/*
 * Order-confirmation reply that combines the payment total, the cart lines, a task entry and the
 * store labels, with a top-level code and message.
 */
package com.draterio.app.integral.bean;

public class CouponOrderEntity {


    /**
     * total : {"all_payment":9876}
     * shop_promotion_lable : {"code":0,"message":"","shop_info":[{"sub_unit_name":""}]}
     * code : 1
     * message : success
     */

    public TotalEntity total;
    public ShopCartItemEntity shop_cart_item;
    public IntegralEntity integral;
    public ShopPromotionLableEntity shop_promotion_lable;
    public int code;
    public String message;
}
