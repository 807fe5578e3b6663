/*
 * Response envelope whose data field is the list of live coupons.
 */
package com.tencent.qcloud.live.bean;

import java.util.List;

public class LiveCouponListResult {

    public int code;
    public String message;
    public List<LiveCouponDto> data;
}
