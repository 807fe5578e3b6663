package com.draterio.app.recommend.callback;

/**
 * 图片返回处理回调
 */
public abstract class ImgReturnCallBack<T> {

    /**
     * 成功
     * @param result 返回的数据结果
     */
    public abstract void onSuccess(T result);

    /**
     * 失败
     * @param value 数据结果为空处理
     */
    public abstract void onFailed(String value);

}
