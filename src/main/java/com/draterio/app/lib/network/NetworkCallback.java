package com.draterio.app.lib.network;

import com.billy.cc.core.component.CCResult;
import com.draterio.app.lib.networkinterceptor.TypeToken;

/**
 * 网络回调
 */
public abstract class NetworkCallback<T> extends TypeToken {

    /**
     * 回调成功
     *
     * @param result 请求结果
     */
    public abstract void onSuccess(CCResult result, T obj);

    /**
     * 回调失败
     *
     * @param result 请求结果
     */
    public abstract void onFailed(CCResult result);

    /**
     * 回调完成（无论请求成功或者失败）
     *
     * @param result 请求结果
     */
    public abstract void onFinally(CCResult result);
}
