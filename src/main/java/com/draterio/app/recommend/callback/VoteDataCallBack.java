/*
 * Generic callback: onSuccess receives a typed result and onFailed receives a message string.
 */
package com.draterio.app.recommend.callback;

public abstract class VoteDataCallBack<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailed(String message);
}
