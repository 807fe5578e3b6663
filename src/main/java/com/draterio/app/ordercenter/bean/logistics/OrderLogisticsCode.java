/*
 * Logistics response with status, message, shipment infos and the order's operation-history
 * entries.
 */
package com.draterio.app.ordercenter.bean.logistics;

import com.draterio.app.ordercenter.bean.orderinfo.OrderStatusBean;

import java.util.List;

public class OrderLogisticsCode {

    public int code;
    public String message;
    public List<OrderLogisticsInfos> infos;
    public List<OrderStatusBean>operate_his;
}
