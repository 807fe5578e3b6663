/*
 * One received coupon record; received_time and end_time are held as long values.
 */
package com.draterio.app.employee.entity;

public class EmployeeCouponDetailItemEntity {

    public String qbarcode;
    public String nick_name;
    public int status;
    public long received_time;
    public long end_time;
    public String log;
    public String usr_num_id;
}
