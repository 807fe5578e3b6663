/*
 * Holds a payment response: an int status code and message, a BaseWxPay payload in object, and
 * several fields typed as Object whose shape is not fixed here, so readers must check or cast
 * them. status is a String while status_code is an Object. toString prints every field, using each
 * Object's own toString or null.
 */
package com.draterio.app.confirmorder.bean;

import com.draterio.app.baseresource.bean.BaseWxPay;

/**
 * 微信支付返回
 */

public class CoPayWxResult {
    public int code; //接口请求状态
    public String message; //说明
    public Object full_message;
    public Object transaction_id;
    public Object out_trade_no;
    public String status;
    public Object status_code;
    public BaseWxPay object; //微信信息
    public Object pay_app_key;
    public Object mweb_url;

    @Override
    public String toString() {
        return "CoPayRespResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", transaction_id=" + transaction_id +
                ", out_trade_no=" + out_trade_no +
                ", status='" + status + '\'' +
                ", status_code=" + status_code +
                ", object=" + object +
                ", pay_app_key=" + pay_app_key +
                ", mweb_url=" + mweb_url +
                '}';
    }
}
