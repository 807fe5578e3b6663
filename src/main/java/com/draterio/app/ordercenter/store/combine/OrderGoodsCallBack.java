/*
 * Callback with two outcomes: a result on success, or an error message on failure.
 */
package com.draterio.app.ordercenter.store.combine;

public abstract class OrderGoodsCallBack<T> {
    public abstract void onSuccess(T t);
    public abstract void onFailed(String msg);
}
