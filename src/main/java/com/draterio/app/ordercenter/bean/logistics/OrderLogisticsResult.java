/*
 * Logistics response with status, company, exp_no, state and state title, trace entries and a
 * nested summary object.
 */
package com.draterio.app.ordercenter.bean.logistics;

import java.util.List;

public class OrderLogisticsResult {

    public int code;
    public String message;
    public String company;
    public String exp_no;
    public String state;
    public String state_title;
    public List<OrderLogisticsBean> result;
    public OrderLogisticsData data;
}
