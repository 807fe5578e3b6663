/*
 * Describes one shareable coupon: series, face value, type, title, description, validity, usage
 * text and status.
 */
package com.draterio.app.employee.entity;

public class EmployeeCouponItemEntity {

    public String series;
    public double face_value;
    public String coupontype;
    public String title;//名称
    public String discount_description;//描述
    public String useBeginDate;
    public String applicable_platform;
    /**
     * This field is separate from the camel-case useBeginDate; the class does not link the two.
     */
    public String use_begin_date;
    public String use_begin_end;
    public String use_instructions;
    public String status;//优惠券状态
    public boolean show_info = false;
}
