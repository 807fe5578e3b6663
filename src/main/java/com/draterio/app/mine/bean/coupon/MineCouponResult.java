/*
 * Coupon list response: items plus a total count, status code and messages.
 */
package com.draterio.app.mine.bean.coupon;

import java.util.List;

public class MineCouponResult {
    public List<MineCouponInfo> items;
    public int code;
    public int totalCount;
    public String full_message;
    public String message;
}
