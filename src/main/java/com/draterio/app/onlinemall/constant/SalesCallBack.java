/*
 * Callback that delivers either a typed result on success or a message string on failure.
 */
package com.draterio.app.onlinemall.constant;

public abstract class SalesCallBack<T> {


    public abstract void onSuccess(T value);

    public abstract void onFailed(String message);

}
