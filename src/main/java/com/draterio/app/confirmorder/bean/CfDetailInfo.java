/*
 * Payment-result details: amounts and points paid by other means, reference fields, status code,
 * message and paid flag.
 */
package com.draterio.app.confirmorder.bean;

/**
 * 支付成功的详情
 */
public class CfDetailInfo {
    public String paid_amount;//其他支付手段支付了多少钱
    public String paid_point;//其他支付手段支付了多少积分
    public String ref_code;//微信支付流水
    public String ref_type;//微信支付流水

    public int code;
    public String message;
    public int paid;//是否以储值卡悬着支付方式

}
