/*
 * Generic callback reporting either a typed result or a failure message.
 */
package com.draterio.app.home.combines.request;

public abstract class HmBaseCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailed(String msg);
}
