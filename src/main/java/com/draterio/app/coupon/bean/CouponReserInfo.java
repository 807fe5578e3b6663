/*
 * Holds one reservation number string, as an entry of CouponReserResult.
 */
package com.draterio.app.coupon.bean;

public class CouponReserInfo {
    public String reserved_no;
}
