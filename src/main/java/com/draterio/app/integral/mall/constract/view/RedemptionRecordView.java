package com.draterio.app.integral.mall.constract.view;

import com.draterio.app.integral.bean.CouponExchangeRecordItem;
import com.draterio.app.integral.bean.PageResponse;

import java.util.List;

/**
 * 兑换记录
 */
public interface RedemptionRecordView
{
    /**
     * 返回用户兑换记录
     * @param pageResponse
     * @param isRefresh
     */
    void returnListRecord(PageResponse<List<CouponExchangeRecordItem>> pageResponse, boolean isRefresh);
}
