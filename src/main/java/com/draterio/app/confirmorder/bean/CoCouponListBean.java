/*
 * Usable coupons in four lists: cash, discount, freight and hourly-delivery freight coupons.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

public class CoCouponListBean {

    public List<CoCouponsBean> able_cash_coupons; //代金券
    public List<CoCouponsBean> able_discount_coupons; //折扣券
    public List<CoCouponsBean> able_freight_coupons;//运费券
    public List<CoCouponsBean> able_hour_freight_coupons; //跑腿运费券
}
