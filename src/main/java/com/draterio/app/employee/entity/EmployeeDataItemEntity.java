/*
 * Employee performance figures, every value a string: orders, refunds, achievement, browse counts
 * and share count.
 */
package com.draterio.app.employee.entity;

public class EmployeeDataItemEntity {

    public String order_num;//订单数
    public String refund_order_num;//退款订单数
    public String achievement;//业绩
    public String refund_achievement;
    public String browse_num;//浏览量
    public String usr_browse_num;//访客浏览量

    public String share_num;
}
