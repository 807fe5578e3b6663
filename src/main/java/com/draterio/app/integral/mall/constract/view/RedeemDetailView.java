/*
 * Callbacks through which a redeem detail screen receives the exchange item together with its
 * address JSON, and, separately, the praise (comment) data.
 */
package com.draterio.app.integral.mall.constract.view;

import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.integral.bean.GoodsPraiseResult;

import org.json.JSONObject;

public interface RedeemDetailView
{
    /**
     * 返回兑换详情
     */
    void returnDetail(ExchangeCouponEntity exchCoupon, JSONObject addressObj);

    /**
     * 返回评论数据
     * @param goodsPraiseResult
     */
    void returnCommentData(GoodsPraiseResult goodsPraiseResult);
}
