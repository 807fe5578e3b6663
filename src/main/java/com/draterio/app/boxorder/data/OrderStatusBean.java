/*
 * One history entry: an operation description and its creation time as a string.
 */
package com.draterio.app.boxorder.data;

public class OrderStatusBean {
    public String oper_desc ;//"待付款操作成功",
    public String create_dtme ;// "2020-02-11 10:15:13"
}
