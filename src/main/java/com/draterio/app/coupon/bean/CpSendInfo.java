/*
 * Carries a coupon-send reply: code, coupon id, user coupon number, messages.
 */
package com.draterio.app.coupon.bean;

public class CpSendInfo {
    public int code; // 返回码
    public String id; //  优惠券id
    public String qbarcode; // 用户券号
    public String full_message ;

    public String message;   // 私有proxy的提示信息
}
