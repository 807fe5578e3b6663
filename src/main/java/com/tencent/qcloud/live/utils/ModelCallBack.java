package com.tencent.qcloud.live.utils;

/**
 * The answer of a live request: its data, or the reason it failed.
 */
public interface ModelCallBack<T> {

    void onSuccess(T data);

    void onFailed(String message);
}
