/*
 * The same two-method receiver, used raw by the goods and seckill requests.
 */
package com.draterio.app.home.combines.request;

public abstract class BaseGoodsCallBack<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailed(String msg);
}
