/*
 * Carries a purchase reply: return code and message, an int paid status, the payable amount as a
 * double and the order id string.
 */
package com.draterio.app.refillcard.data;

public class PayCardSuccessResult {

    public int              code;                                       //Integer           返回码
    public String           message;                                    //String            返回信息
    public int              paid;                                       //Integer           支付状态
    public double           payable_amount;                             //应付金额
    public String           order_id;                                   //订单ID


}
