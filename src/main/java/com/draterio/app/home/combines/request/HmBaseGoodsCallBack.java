/*
 * Goods request callback with a typed result, a failure message and an optional refresh hook that
 * does nothing by default.
 */
package com.draterio.app.home.combines.request;

public abstract class HmBaseGoodsCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailed(String msg);

    /**
     * 刷新商品数据
     */
    public void refreshData(T t) {
    }
}
