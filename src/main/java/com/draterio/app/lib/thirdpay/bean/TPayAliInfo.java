/*
 * Maps a payment response from JSON: a status code and message, trade ids, status fields, and the
 * payment object kept as a plain string.
 */
package com.draterio.app.lib.thirdpay.bean;

public class TPayAliInfo {
    public int code;
    public String message;
    public Object full_message;
    public Object transaction_id;
    public Object out_trade_no;
    public String status;
    public Object status_code;
    public String object;
    public Object pay_app_key;
    public Object mweb_url;

    /**
     * Lists every field in declaration order; message and status are single-quoted, and the rest
     * go through string concatenation, so a null prints as null.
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
