/*
 * Coupon detail: share, total, use and refund counts, a use ratio, a page count and the received
 * records.
 */
package com.draterio.app.employee.entity;

import java.util.List;

public class EmployeeCouponDetailEntity {

    public int share_count;
    public int total_count;
    public int use_count;
    public int refund_count;

    public double use_ratio;

    public int page_count;


    public List<EmployeeCouponDetailItemEntity> received_list;
    public String message;
}
