/*
 * Reports a request's parsed result of type T, or a failure message.
 */
package com.aliyun.svideo.base.pop;

public abstract class CircleDataCallBack<T>{
    public abstract void onSuccess(T t);
    public abstract void onFailed(String str);


}
