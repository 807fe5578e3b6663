/*
 * Coupon list response with a status code, messages and items.
 */
package com.draterio.app.boxorder.data;

import java.util.List;

public class BoxCouponResult {

    public int code;
    public String message;
    public String full_message;
    public List<BoxCouponInfo> items;
}
