/*
 * Result holder with code, message, tml_num_id and a boxed need_pay_amount that can be null.
 */
package com.draterio.app.integral.bean;

public class CouponPaymentEntity {

    public int code;
    public Double need_pay_amount;
    public String message;
    public String tml_num_id;

}
