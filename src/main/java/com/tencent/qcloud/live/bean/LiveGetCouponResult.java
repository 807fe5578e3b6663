/*
 * Response envelope whose data arrives as a plain string.
 */
package com.tencent.qcloud.live.bean;

public class LiveGetCouponResult {

    public int code;
    public String message;
    public String data;
}
