package com.draterio.app.blindbox.events;

/***
 * 支付成功后 返回
 */
public class PaySuccessBackEvent {
}
