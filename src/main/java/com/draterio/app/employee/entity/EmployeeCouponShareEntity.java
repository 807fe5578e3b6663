/*
 * Coupon share response holding a code, a message and a string data value.
 */
package com.draterio.app.employee.entity;

public class EmployeeCouponShareEntity {

    public int code;
    public String message;
    public String data;
}
