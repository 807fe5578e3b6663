/*
 * Response listing per-item limit and coupon rules, one GoodsLimitCouponItem each.
 */
package com.draterio.app.goodsdetails.bean;

import java.util.List;

/**
 * FileName: GoodsLimitCouponsResult
 * DES:
 */
public class GoodsLimitCouponsResult {

    public int code;
    public String full_message;
    public String message;

    public List<GoodsLimitCouponItem> data;

}
