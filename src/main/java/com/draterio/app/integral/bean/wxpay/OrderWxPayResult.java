/*
 * Holds an order payment result: a numeric code, a message, an untyped detail object and a nested
 * pay response, all printed by toString.
 */
package com.draterio.app.integral.bean.wxpay;

public class OrderWxPayResult {
    public int code;
    public String message;
    public Object full_message;
    public OrderPayResponse pay_response;

    @Override
    public String toString() {
        return "OrderWxPayResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", pay_response=" + pay_response +
                '}';
    }
}
