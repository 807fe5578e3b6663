package com.draterio.app.coupon.floor;

import android.content.Context;

import com.draterio.app.coupon.bean.CouponInfo;

/**
 * One coupon row of a coupon list: the coupon, the tab it is listed under ("1" unused, "9" used,
 * "8" expired), whether its use tip is unfolded, and who handles its taps.
 */
public class CouponItemInfo extends CouponInfo {
    public String mTabstatus;
    public boolean detailStatus;
    public CouponItemEvent itemEvent;

    /**
     * Taps on a coupon row.
     */
    public interface CouponItemEvent {
        /** The row's detail line: fold or unfold the use tip. */
        void onDetailClick(CouponItemInfo itemInfo);

        /** The activation popup was confirmed for an expired coupon. */
        void onActivationClick(Context context, CouponItemInfo itemInfo);

        /** The use button of a coupon that is usable now. */
        void onTypeClick(CouponItemInfo itemInfo);
    }
}
