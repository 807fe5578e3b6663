/*
 * Response wrapper holding a code, a message and one EmployeeCouponDetailEntity payload.
 */
package com.draterio.app.employee.entity;

public class EmployeeCouponDetailResult {

    public int code;
    public EmployeeCouponDetailEntity data;
    public String message;
}
