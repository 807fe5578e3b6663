/*
 * Parameters holding expName, expCode, the order id and the order's operation-history list.
 */
package com.draterio.app.ordercenter.bean.logistics;

import com.draterio.app.ordercenter.bean.orderinfo.OrderStatusBean;

import java.util.List;

public class OrderLogisticsParamBean {

    public String expName;
    public String orderNumId;
    public String expCode;
    public List<OrderStatusBean> operateHisList;
}
