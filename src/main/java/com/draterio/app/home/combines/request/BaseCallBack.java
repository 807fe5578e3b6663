/*
 * Receives a request's outcome: a parsed value, or a message that can be empty.
 */
package com.draterio.app.home.combines.request;

public abstract class BaseCallBack<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailed(String msg);
}
