/*
 * Comparator that sorts coupons by value, highest first. A coupon with qtype "0" is worth qmz
 * times the order amount passed to the constructor, and any other type is worth qmz. getPrices
 * returns the same value truncated to int.
 */
package com.draterio.app.confirmorder.utils;

import android.text.TextUtils;

import com.draterio.app.confirmorder.bean.CoCouponsBean;

import java.util.Comparator;

/**
 * 优惠券价格由高向低排序
 */
public class CoCouponPrices implements Comparator<CoCouponsBean> {

    /**
     * The only constructor overwrites this default of 100.
     */
    private double mAllPrice = 100;

    public CoCouponPrices(double allPrice){
        this.mAllPrice = allPrice;
    }

    @Override
    public int compare(CoCouponsBean coCouponsBean, CoCouponsBean nextBean) {
        // The arguments are swapped, so higher values sort first; values are compared with
        // their fractions kept.
        return Double.compare(getPriceValue(nextBean), getPriceValue(coCouponsBean));
    }

    private double getPriceValue(CoCouponsBean couponsBean) {
        if (couponsBean == null){
            return 0;
        }
        // With allPrice 200, a qtype "0" coupon with qmz 0.9 is worth 180 and a qtype "1" coupon
        // with qmz 20 is worth 20, so the first sorts ahead; a null coupon counts as 0.
        return TextUtils.equals(couponsBean.qtype, "0") ? couponsBean.qmz * mAllPrice : couponsBean.qmz;
    }

    public int getPrices(CoCouponsBean couponsBean) {
        if (couponsBean == null){
            return 0;
        }
        // The int cast drops the fraction, so a value of 180.6 becomes 180.
        return (int) (TextUtils.equals(couponsBean.qtype, "0") ? couponsBean.qmz * mAllPrice : couponsBean.qmz);
    }
}
