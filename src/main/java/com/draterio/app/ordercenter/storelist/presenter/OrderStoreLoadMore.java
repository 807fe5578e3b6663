/*
 * Receives store order load results: onSuccess gets the parsed result and onFailed gets an error
 * message.
 */
package com.draterio.app.ordercenter.storelist.presenter;

import com.draterio.app.ordercenter.bean.store.OrderStoreResult;

/**
 * 订单列表-门店订单请求加载接口
 */
public interface OrderStoreLoadMore {
    void onSuccess( OrderStoreResult bean );

    void onFailed( String error );
}
