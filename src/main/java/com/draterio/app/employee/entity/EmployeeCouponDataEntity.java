/*
 * Coupon share statistics: the counts arrive as strings and the use ratio as a double.
 */
package com.draterio.app.employee.entity;

public class EmployeeCouponDataEntity {

    public String share_count;
    public String use_count;
    public double use_ratio;
}
