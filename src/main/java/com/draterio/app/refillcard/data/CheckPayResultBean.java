/*
 * Holds the reply to a payment status query: code and message, the business reference code and
 * type, the paid amount and points as strings, and an int paid status.
 */
package com.draterio.app.refillcard.data;

public class CheckPayResultBean {

    //查询支付结果
    public int code;                                            //返回码
    public String message;                                         //返回消息
    public String ref_code;                                        //业务ID
    public String ref_type;                               //业务类型
    public String paid_amount;                                          //支付金额
    public String paid_point;                                          //支付积分
    public int paid;                                           //支付状态
}
