/*
 * Wrapper holding a list of LiveCouponDto entries for deserialization.
 */
package com.tencent.qcloud.live.bean;

import java.util.List;

public class CouponListEntity {
    public List<LiveCouponDto> list;
}
