/*
 * Orders coupons by the money they save on a given total, largest first. As a side effect, it
 * writes each coupon's whole-unit amount into couponMoney.
 */
package com.draterio.app.blindbox.utils;

import android.text.TextUtils;
import android.util.Log;

import com.draterio.app.blindbox.entity.BoxCouponsBean;

import java.util.Comparator;

/**
 * 优惠券排序顺序
 */
public class CouponPricesSort implements Comparator<BoxCouponsBean> {

    private double mAllPrice = 100;

    public CouponPricesSort(double mAllPrice) {
        this.mAllPrice = mAllPrice;
    }

    @Override
    public int compare(BoxCouponsBean o1, BoxCouponsBean o2) {
        // Sorts by value descending, so the most valuable coupon comes first. Comparing also
        // writes couponMoney on each coupon; values are compared with their fractions kept.
        getPrices(o1);
        getPrices(o2);
        return Double.compare(getPriceValue(o2), getPriceValue(o1));
    }

    private double getPriceValue(BoxCouponsBean couponsBean) {
        if (couponsBean == null) {
            return 0;
        }
        // Type "0" treats qmz as a percentage of mAllPrice and any other type as a fixed amount:
        // qmz 20 on a total of 59.5 gives 11.9. A null coupon counts as 0.
        return TextUtils.equals(couponsBean.qtype, "0") ? couponsBean.qmz * mAllPrice / 100 : couponsBean.qmz;
    }

    public int getPrices(BoxCouponsBean couponsBean) {
        if (couponsBean == null) {
            return 0;
        }
        if (TextUtils.equals(couponsBean.qtype, "0")) {//折扣券
            // Same formula, truncated: (int)(20 * 59.5) is 1190, and integer division by 100 gives
            // 11. A cash qmz of 12.5 gives 12.
            couponsBean.couponMoney = (int) (couponsBean.qmz * mAllPrice) / 100;
            Log.e("lcc","couponMoney" + couponsBean.couponMoney);
            return (int) (couponsBean.qmz * mAllPrice) / 100;
        } else {
            couponsBean.couponMoney = (int) couponsBean.qmz;
            Log.e("lcc","couponMoney" + couponsBean.couponMoney);
            return (int) couponsBean.qmz;
        }
    }
}
