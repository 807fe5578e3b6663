/*
 * Result with its LogisticCode, a Reason string and the list of trace entries.
 */
package com.draterio.app.ordercenter.bean.logistics;

import java.util.List;

public class OrderLogisticsList {
    public String LogisticCode;
    public String Reason;
    public List<OrderLogisticsBean> Traces;
}
