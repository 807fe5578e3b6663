/*
 * Payment constants, none final: pay-type names passed to pay callbacks, channel ids compared with
 * TpPayTypeBean.channel, and the method key and Android client source sent when querying available
 * pay types.
 */
package com.draterio.app.lib.thirdpay.constant;

public class TpConstant {

    public static String TP_WX_TYPE = "WxPay";
    public static String TP_ALI_TYPE = "AliPay";
    public static String TP_UNION_TYPE = "UnionPay";
    public static String TP_BALANCE_TYPE = "BalancePay";
    public static String TP_KEY_TYPE = "type";

    public static String KEY_PAY_TYPE_AVAILABLE_METHOD = "xdl.app.pay.type.available";
    public static String TP_CHANNEL_WECHAT = "wechatPay";
    public static String TP_CHANNEL_ALI = "aliPay";
    public static String TP_CHANNEL_UNION = "unionPay";
    public static int TP_CLIENT_SOURCE_ANDROID = 5;
    public static String TP_UNION_APP_PACKAGE = "com.unionpay";

}
