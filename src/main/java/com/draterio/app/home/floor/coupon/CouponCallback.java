/*
 * One-method refresh hook; the adapter and the floor each supply their own implementation.
 */
package com.draterio.app.home.floor.coupon;

public interface CouponCallback {
    void refresh ();
}
