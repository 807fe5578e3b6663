package com.draterio.app.integral.bean;

public class ExchangeOrderResult {

    /**
     * point_exchange_id : 1168630789004509184
     * order_id : 1168660802274922496
     * paid : 1
     * payable_amount : 0
     * code : 1
     * message : success
     * full_message :
     */

    public String order_id;
    /**
     * Reply to placing an exchange order: the new order id, a paid flag, the amount still payable,
     * and the server's code and messages.
     */
    public int paid;
    public double payable_amount;
    public int code;
    public String message;
    public String full_message;
}
