/*
 * One trace entry: a description text and its time string.
 */
package com.draterio.app.ordercenter.bean.logistics;

public class OrderLogisticsBean {

    public String text;
    public String time;

}
