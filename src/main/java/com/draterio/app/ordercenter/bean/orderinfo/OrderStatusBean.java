/*
 * One operation-history entry: a description and its creation time, both as strings.
 */
package com.draterio.app.ordercenter.bean.orderinfo;

public class OrderStatusBean {
    /**
     * oper_desc : 订单于2019-08-30 15:50:37创建，订单总额为:2.5
     * create_dtme : 2019-08-30 15:50:37
     */

    public String oper_desc;
    public String create_dtme;
}
