/*
 * Generic callback that returns either typed data or an error message.
 */
package com.draterio.app.circle.util;

public abstract class CircleDataCallBack<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailed(String errorMessage);
}
