/*
 * The type and name of one coupon entry, both strings.
 */
package com.draterio.app.boxorder.data;

public class BoxCouponInfo {

    public String type;
    public String name;
}
