package com.draterio.app.storeinfo.entity;

/**
 * The member's coupons of the equity-card page: how many there are.
 */
public class CouponData {

    private int total;  //券数量

    public int getTotal() {
        return total;
    }
}
