/*
 * One entry of BoxCouponResult.items, with type and name.
 */
package com.draterio.app.card.data;

public class BoxCouponInfo {
    public String type;
    public String name;
}
