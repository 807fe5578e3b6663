/*
 * Response wrapper: a result code, two message strings and a list of CouponExpiredInfo entries.
 */
package com.draterio.app.coupon.bean;

import java.util.List;

public class CouponExpiredResult {
    public int code;
    public String full_message;
    public String message;
    public List<CouponExpiredInfo> user_card_coupons;
}
