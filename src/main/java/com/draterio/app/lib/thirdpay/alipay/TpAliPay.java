/*
 * Holds an Alipay order string and the callback that reports success, in-progress, cancellation or
 * an error code; the constants number the error kinds: a bad result, failure to open Alipay, or a
 * network error.
 */
package com.draterio.app.lib.thirdpay.alipay;

import android.content.Context;

public class TpAliPay {
    /** 1:结果错误*/
    public static final int ERROR_RESULT = 1;

    /** 2:唤起支付宝错误*/
    public static final int ERROR_PAY = 2;

    /** 3:网络错误*/
    public static final int ERROR_NETWORK = 3;

    public TpAliPay(Context context, String orderInfo, TpAliPayBack callback) {
        mParams = orderInfo;
        mCallback = callback;
    }

    public void doPay() {

    }

    public interface TpAliPayBack {
        void onSuccess();    //success
        void onDealing();   // 支付宝处理中
        void onCancel();     // 支付宝支付取消
        void onError(int error); // 错误
    }

    private String mParams;
    private TpAliPayBack mCallback;
}
