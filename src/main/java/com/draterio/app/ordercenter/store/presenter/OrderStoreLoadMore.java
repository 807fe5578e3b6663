package com.draterio.app.ordercenter.store.presenter;

import com.draterio.app.ordercenter.bean.store.OrderStoreResult;

/**
 * 加载更多接口
 */
public interface OrderStoreLoadMore {

    //成功
    void onSuccess(OrderStoreResult orderStoreResult);

    //失败
    void onFailed(String message);
}
