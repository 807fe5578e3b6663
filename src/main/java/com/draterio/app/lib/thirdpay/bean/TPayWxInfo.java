/*
 * Maps a WeChat Pay response: status code, message, trade ids and the payment parameters in
 * object, typed as BaseWxPay. Most other fields are typed Object, so Gson fills them with whatever
 * JSON value arrives, as a map, list, string, number or boolean.
 */
package com.draterio.app.lib.thirdpay.bean;

import com.draterio.app.baseresource.bean.BaseWxPay;

public class TPayWxInfo {
    public int code;
    public String message;
    public Object full_message;
    public Object transaction_id;
    public Object out_trade_no;
    public String status;
    public Object status_code;
    public BaseWxPay object;
    public Object pay_app_key;
    public Object mweb_url;

    /**
     * message and status are single-quoted; object appears through BaseWxPay's own toString.
     */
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
