/*
 * Logistics response with a status code, a message, tracking entries and operation history.
 */
package com.draterio.app.boxorder.data;

import java.util.List;

public class OrderLogisticsCode {
    public int code;  // "code": 0,
    public String message;  //"message": "",
    public List<OrderLogisticsData> infos;
    public List<OrderStatusBean> operate_his; // "operate_his": null

}
