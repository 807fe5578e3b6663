/*
 * Result wrapper with a code, a message and the nested pay response.
 */
package com.draterio.app.ordercenter.bean.wxpay;

public class OrderWxPayResult {
    public int code;
    public String message;
    public OrderPayResponse pay_response;
}
