/*
 * Display data for one tracking row: connector flags, date, time and event text.
 */
package com.draterio.app.ordercenter.logistics.floor;

public class OrderLogisticsEntity {
    public boolean topLine;
    public boolean bottomLine;
    public String month;
    public String time;
    public String detail;
}
