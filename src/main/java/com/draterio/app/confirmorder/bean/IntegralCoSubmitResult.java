/*
 * Reply to a points order submission, carrying code and messages, a paid value as int, the amount
 * still payable and an order id.
 */
package com.draterio.app.confirmorder.bean;

/**
 * desc   : 积分提交结果
 */
public class IntegralCoSubmitResult {
    public String full_message;
    public String message;
    public int code;
    public int paid;
    public double payable_amount;
    public String order_id;
}
