/*
 * Single callback that delivers one page of ExchangeCouponEntity items together with an isRefresh
 * flag.
 */
package com.draterio.app.integral.mall.constract.view;

import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.integral.bean.PageResponse;

import java.util.List;

public interface RedeemGoodslView
{
    void returnDataList(PageResponse<List<ExchangeCouponEntity>> pageResponse, boolean isRefresh);
}
