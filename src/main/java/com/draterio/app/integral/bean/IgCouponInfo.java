/*
 * Coupon type and name pair, both text and both empty in the sample.
 */
package com.draterio.app.integral.bean;

public class IgCouponInfo {

    /**
     * type :
     * name :
     */

    public String type;
    public String name;

}
