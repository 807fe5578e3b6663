/*
 * Pairs a long style id with optional CouponData.
 */
package com.draterio.app.home.bean;

import com.draterio.app.home.floor.coupon.CouponData;

public class HmStyleInfo {

    public long style_num_id;
    public CouponData couponData; //  优惠券信息，列表返回

    @Override
    public String toString() {
        // Prints only the id; HmDataInfo.getStyleKeys builds its key from this text.
        return "HmStyleInfo{" +
                "style_num_id=" + style_num_id +
                '}';
    }
}
