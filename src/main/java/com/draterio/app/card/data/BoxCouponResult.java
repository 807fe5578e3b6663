/*
 * Gson target of BoxCouponLoad, whose items size becomes the coupon title count.
 */
package com.draterio.app.card.data;

import java.util.List;

public class BoxCouponResult {
    public int code;
    public String message;
    public String full_message;
    public List<BoxCouponInfo> items;
}
