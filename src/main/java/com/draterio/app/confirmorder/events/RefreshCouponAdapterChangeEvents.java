/*
 * Event object that carries a list of coupon beans in a public field, set by its constructor.
 */
package com.draterio.app.confirmorder.events;

import com.draterio.app.confirmorder.bean.CoCouponsBean;

import java.util.List;

public class RefreshCouponAdapterChangeEvents {

    public List<CoCouponsBean> mCoupons;

    public RefreshCouponAdapterChangeEvents(List<CoCouponsBean> coupons) {
        this.mCoupons = coupons;
    }
}
