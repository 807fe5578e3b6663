/*
 * Coupon response: status code and messages, the coupons found by invite code, and grouped coupon
 * lists keyed by string.
 */
package com.draterio.app.confirmorder.bean;

import com.draterio.app.confirmorder.order.floor.opencard.OpenCouponItem;

import java.util.List;
import java.util.Map;

/**
 * 优惠券的返回实体类
 */
public class CoCouponResult {
    public int code;

    public String message;

    public Object full_message;

    public List<OpenCouponItem> list;//填写好友的邀请码查询的优惠券
    public Map<String, CoCouponListBean> mapList; //获取全部的优惠卷

}
