/*
 * One payment line of an order: the amount, the type name and the numeric type id.
 */
package com.draterio.app.integral.bean;

public class TmlPayInfosEntity {

    public double pay_amount;
    public String pay_type_name;
    public int pay_type_id;
}
