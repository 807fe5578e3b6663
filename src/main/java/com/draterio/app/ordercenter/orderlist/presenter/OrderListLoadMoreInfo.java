/*
 * Callback that reports either a loaded order-list bean or an error message.
 */
package com.draterio.app.ordercenter.orderlist.presenter;

import com.draterio.app.ordercenter.bean.orderlist.OrderListInfoBean;

public interface OrderListLoadMoreInfo {
    void onSuccess(OrderListInfoBean orderListInfoBean);
    void onFailed(String errMsg);
}
