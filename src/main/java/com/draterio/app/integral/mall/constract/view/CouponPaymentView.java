/*
 * Callbacks through which CouponPaymentPresenter hands each request's result to the screen, one
 * per request. A null argument means there is no usable result.
 */
package com.draterio.app.integral.mall.constract.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.draterio.app.integral.bean.CouponOrderEntity;
import com.draterio.app.integral.bean.CouponPaymentEntity;
import com.draterio.app.integral.bean.wxpay.OrderWxPayResult;

/**
 * 优惠券购买
 */
public interface CouponPaymentView extends MvpView {
    void returnBuyNowData(CouponOrderEntity couponOrderEntity);
    void returnCouponSubmitData(CouponPaymentEntity couponPaymentEntity);
    void returnSubmitPrePayment(OrderWxPayResult orderWxPayResult);
}
