/*
 * Abstract callback that reports either a failure message or a typed result.
 */
package com.draterio.app.confirmorder.shopcart.callback;

public abstract class SalesCallBack<T> {
    
    public abstract void onFailed(String message);
    public abstract void onSuccess(T data);
}
