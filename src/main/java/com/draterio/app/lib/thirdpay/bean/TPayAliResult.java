/*
 * Maps a prepay response: code, messages, pre_pay_no, tml_num_id, mweb_url, and the nested
 * UnionPayInfo in pay_response.
 */
package com.draterio.app.lib.thirdpay.bean;

public class TPayAliResult {
    public int code;
    public String message;
    public String full_message;
    public String pre_pay_no;
    public String tml_num_id;
    public String mweb_url;
    public UnionPayInfo pay_response;

    /**
     * UnionPayInfo declares no toString, so pay_response prints as its class name and hash code.
     */
    @Override
    public String toString() {
        return "CoPrePayResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", pre_pay_no='" + pre_pay_no + '\'' +
                ", tml_num_id='" + tml_num_id + '\'' +
                ", mweb_url='" + mweb_url + '\'' +
                ", pay_response=" + pay_response +
                '}';
    }
}
