/*
 * Response holding two coupon lists, discount and cash, together with code and messages.
 */
package com.draterio.app.blindbox.entity;

import java.util.ArrayList;

public class BoxCouponResult {

    public int code;
    public String message;
    public Object full_message;
    public ArrayList<BoxCouponsBean> able_discount_coupons;
    public ArrayList<BoxCouponsBean> able_cash_coupons;
}
