/*
 * Plain bean holding one coupon's name, amount, use condition and type, with one getter and setter
 * per field and no validation.
 */
package com.draterio.app.group.data;

public class CouponData {
    private String coupon_name;
    /**
     * Numeric fields stay 0 until a setter runs; the type is kept as a raw int whose values are
     * not defined here.
     */
    private double coupon_amount;
    private double coupon_use_condition;
    private int coupon_type;

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public double getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(double coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public double getCoupon_use_condition() {
        return coupon_use_condition;
    }

    public void setCoupon_use_condition(double coupon_use_condition) {
        this.coupon_use_condition = coupon_use_condition;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }
}
