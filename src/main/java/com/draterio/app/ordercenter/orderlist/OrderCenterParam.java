/*
 * Gson target for the order list's JSON param; tabPosition holds the 0-based starting tab index as
 * text.
 */
package com.draterio.app.ordercenter.orderlist;

public class OrderCenterParam {

    public String mCallId;
    public String mPos;
    public String tabPosition; //第几个tab：线上，门店，自提

    @Override
    public String toString() {
        return "OrderCenterParam{" +
                "mCallId='" + mCallId + '\'' +
                ", mPos='" + mPos + '\'' +
                '}';
    }
}
