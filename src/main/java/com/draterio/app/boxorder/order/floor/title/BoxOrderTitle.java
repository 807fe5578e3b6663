/*
 * Plain data holder for one order title row: a numeric state with a fallback display name, the
 * order time, the amount details and an expiry value, which BoxOrderTitleFlr renders.
 */
package com.draterio.app.boxorder.order.floor.title;

import com.draterio.app.boxorder.data.OrderAmountBean;

public class BoxOrderTitle {

    /**
     * Codes 1–5 and 8–10 get fixed labels in the title holder; any other code shows
     * orderStateName.
     */
    public int orderState;

    public String orderStateName;

    public String orderTime;

    public OrderAmountBean amount;//订单金额详情

    public String failure_interval_time; //失效时间

    @Override
    public String toString() {
        return "BoxOrderTitle{" +
                "orderState=" + orderState +
                ", orderStateName='" + orderStateName + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", amount=" + amount +
                '}';
    }
}
