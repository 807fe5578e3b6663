/*
 * Holds a pre-payment response: status and two messages, the pre-payment number, a cashier serial
 * number, a web payment link and a CoPayAliResult payload. Unset strings stay null. toString
 * prints each field and delegates pay_response to CoPayAliResult's toString.
 */
package com.draterio.app.confirmorder.bean;

/**
 * 立即购买预付款实体
 */

public class CoPrePayResult {
    public int code;  //接口状态
    public String message;  //说明
    public String full_message; //说明
    public  String pre_pay_no; //在线支付订单号与pre_pay_no相同
    public String tml_num_id; //收银订单收款流水号
    public String mweb_url;  //微信支付外链url
    public CoPayAliResult pay_response;  //支付宝信息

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
