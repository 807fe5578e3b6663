/*
 * Abstract callback that delivers either a typed result or a failure message.
 */
package com.draterio.app.baseresource.utils;

public abstract class DataCallBack<T> {
    public abstract void onSuccess(T data);

    public abstract void onFailed(String message);
}
