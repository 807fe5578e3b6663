/*
 * Holds two tracking values, a call id and a home tab position; toString labels them
 * OrderCenterParam.
 */
package com.draterio.app.ordercenter.grouplist.data;

public class OrderGroupParam {
    public String mCallId;//埋点参数
    public String mPos;//埋点参数：首页所在标签

    @Override
    public String toString() {
        return "OrderCenterParam{" +
                "mCallId='" + mCallId + '\'' +
                ", mPos='" + mPos + '\'' +
                '}';
    }
}
