package com.draterio.app.blindbox.utils;

import com.draterio.app.baseresource.bean.BaseWxPay;

/**
 * Exactly one method is called per result, by PayUtil.
 */
public interface PayCallback {

    /**
     * 不需要b而外支付直接支付成功
     */
    public void success();

    /**
     * 微信支付
     * @param object
     */
    public void needPayWx(BaseWxPay object);

    /**
     * 支付宝支付
     * @param object
     */
    public void needPayAli(String object);

    /**
     * 支付调起失败
     */
    public void cancel();
}
