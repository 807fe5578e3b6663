/*
 * Summary holding text, time, result and the company name.
 */
package com.draterio.app.ordercenter.bean.logistics;

public class OrderLogisticsData {

    public String text;
    public String time;
    public String result;
    public String companyName;
}
