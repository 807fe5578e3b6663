/*
 * A list of shared coupons together with a count and a message.
 */
package com.draterio.app.employee.entity;

import java.util.List;

public class EmployeeCouponListEntity {

    public int count;
    public String message;
    public List<EmployeeCouponItemEntity> share_list;
}
