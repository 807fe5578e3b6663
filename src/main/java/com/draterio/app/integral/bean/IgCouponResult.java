/*
 * Reply that carries a coupon count together with the server's code and messages.
 */
package com.draterio.app.integral.bean;

public class IgCouponResult {

    /**
     * count : 1
     * code : 1
     * message : rs_success
     */
    public int count;
    public int code;
    public String message;
    public String full_message;
}
