/*
 * Describes one coupon entry by a type string and a name.
 */
package com.draterio.app.mine.bean.coupon;

public class MineCouponInfo {
    public String type;
    public String name;

}
