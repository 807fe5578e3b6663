/*
 * Turns a payment server reply into exactly one PayCallback call. Code 0, with a pay_response
 * whose own code is 0 and whose object is present, means a third-party payment must start. Code 0
 * otherwise means no extra payment is needed, and any other code calls cancel.
 */
package com.draterio.app.blindbox.utils;

import com.google.gson.Gson;
import com.draterio.app.lib.thirdpay.bean.TPayAliResult;
import com.draterio.app.lib.thirdpay.bean.TPayWxResult;

public class PayUtil {

    /**
     * function: 微信支付
     * param: [object, callback]
     * return: void
     */
    public static void checkWxPay(String object, PayCallback callback) {
        // object must be JSON that Gson parses into a result, or the code check fails.
        TPayWxResult payRes = new Gson().fromJson(object, TPayWxResult.class);
        if (payRes.code == 0) {
            if (payRes.pay_response != null && payRes.pay_response.code == 0 &&
                    payRes.pay_response.object != null) {
                callback.needPayWx(payRes.pay_response.object);
            } else {
                callback.success();
            }
        } else {
            callback.cancel();
        }
    }

    /**
     * function: 支付宝支付
     * param: [object, callback]
     * return: void
     */
    public static void checkAliPay(String object, PayCallback callback) {
        TPayAliResult payRes = new Gson().fromJson(object, TPayAliResult.class);
        if (payRes.code == 0) {
            if (payRes.pay_response != null && payRes.pay_response.code == 0 &&
                    payRes.pay_response.object != null) {
                // The Alipay object is turned back into a JSON string for needPayAli.
                callback.needPayAli(new Gson().toJson(payRes.pay_response.object));
            } else {
                callback.success();
            }
        } else {
            callback.cancel();
        }
    }
}
