/*
 * Callback that delivers either a typed result or an error message.
 */
package com.draterio.app.onlinemall.goodlist.combines;

public abstract class ModelCallBack<T>
{
    public abstract void onSuccess(T data);

    public abstract void onFailed(String errorMsg);
}
