/*
 * Decoded payload of one coupon floor: shared display params and style entries.
 */
package com.draterio.app.home.floor.coupon;

import com.draterio.app.home.bean.HmStyleInfo;

import java.util.List;

public class HmCouponData {

    public HmCouponDataParams params;
    public List<HmStyleInfo> style;


}
