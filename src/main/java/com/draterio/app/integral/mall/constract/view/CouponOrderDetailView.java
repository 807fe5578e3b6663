package com.draterio.app.integral.mall.constract.view;

import com.draterio.app.integral.bean.CouponExchangeRecordItem;

/**
 * 优惠券兑换详情
 */
public interface CouponOrderDetailView
{
    /**
     * 返回页面详情数据
     * @param exchangeCoupon
     */
    void returnOrderDetail(CouponExchangeRecordItem exchangeCoupon);
}
