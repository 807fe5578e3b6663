/*
 * Response wrapper whose data field carries a single integer count.
 */
package com.draterio.app.ordercenter.bean.orderinfo;

public class OrderChangeCountResult {

    public int data;
    public String message;
    public int code;
}
