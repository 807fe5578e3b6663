/*
 * Abstract callback that delivers a typed result on success or a message on failure.
 */
package com.draterio.app.goodsdetails.combines;

/**
 * 促销数据回调
 */
public abstract class SalesCallBack<T> {
    public abstract void onFailed(String msg);

    public abstract void onSuccess(T o);
}
