/*
 * Pairs a caller id string with the coupon list passed along with it. toString prints both,
 * delegating the list elements to CoCouponsBean's toString.
 */
package com.draterio.app.confirmorder.coupons;

import com.draterio.app.confirmorder.bean.CoCouponsBean;

import java.util.List;

public class CoCouponsParam {

    public String mCallId;  //实现类
    public List<CoCouponsBean> mCouponsBeans; //优惠券集合

    @Override
    public String toString() {
        return "CoCouponsParam{" +
                "mCallId='" + mCallId + '\'' +
                ", mCouponsBeans=" + mCouponsBeans +
                '}';
    }
}
