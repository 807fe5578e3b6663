/*
 * Describes one payment option as received in JSON; toString prints channel first, then pay_type,
 * title and tip, with the strings single-quoted.
 */
package com.draterio.app.lib.thirdpay.bean;

//单个的支付类型
public class TpPayTypeBean {
    public int pay_type; //number 支付类型
    public String channel;//字符类型 支付渠道
    public String display_title;//字符类型 支付类型名称
    public String display_tip;//字符类型 支付提示语

    @Override
    public String toString() {
        return "TpPayTypeBean{" +
                "channel='" + channel + '\'' +
                ", pay_type=" + pay_type +
                ", display_title='" + display_title + '\'' +
                ", display_tip='" + display_tip + '\'' +
                '}';
    }
}
