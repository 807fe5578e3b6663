/*
 * Response wrapper with a code, messages and CouponInfo items; CpExpiredFgt treats a nonzero code
 * or empty items as an empty list.
 */
package com.draterio.app.coupon.bean;

import java.util.List;

public class CouponListResult {
    public int code;
    public String message;
    public String full_message;
    public List<CouponInfo> items;
}
