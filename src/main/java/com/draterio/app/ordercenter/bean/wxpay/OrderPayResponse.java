/*
 * Response holding code, message, status and a BaseWxPay payload in object.
 */
package com.draterio.app.ordercenter.bean.wxpay;

import com.draterio.app.baseresource.bean.BaseWxPay;

public class OrderPayResponse {
    public int code;
    public String message;
    public String status;
    public BaseWxPay object;
}
