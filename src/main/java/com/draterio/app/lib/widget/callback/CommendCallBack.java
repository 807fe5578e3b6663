package com.draterio.app.lib.widget.callback;

/**
 * 类描述：服务调用通用回调
 */
public abstract class CommendCallBack<T> {

    /**
     * 创建 CommendCallBack
     */
    public CommendCallBack() {
    }

    /**
     * 成功后回调方法
     */
    public abstract void onSuccess(T t);

    /**
     * 失败后回调方法
     */
    public abstract void onFailed(String msgErr);
}
