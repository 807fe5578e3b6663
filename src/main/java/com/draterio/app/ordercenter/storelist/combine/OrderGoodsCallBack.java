/*
 * Callback pair for one request: onSuccess receives the parsed result, onFailed an error message.
 */
package com.draterio.app.ordercenter.storelist.combine;

public abstract class OrderGoodsCallBack<T> {

    /**
     * 请求成功后执行
     */
    public abstract void onSuccess(T t);

    /**
     * 访问网络失败调用
     */
    public abstract void onFailed(String errorMsg);
}
