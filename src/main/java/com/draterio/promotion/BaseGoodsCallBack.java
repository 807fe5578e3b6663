/*
 * Generic success/failure callback for goods requests.
 */
package com.draterio.promotion;

public abstract class BaseGoodsCallBack<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailed(String error);
}
