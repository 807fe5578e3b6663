/*
 * Payment-check reply with a result code and message, the referenced record, and the paid points
 * and amount.
 */
package com.draterio.app.integral.bean;

public class CheckResultBean {
    public int code;
    public String message;
    public String ref_code;
    public String ref_type;
    public String paid_point;
    public String paid_amount;
    public int paid;
}
