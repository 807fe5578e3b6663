/*
 * Shop config response carrying a code, a message and a numeric time_out.
 */
package com.draterio.app.ordercenter.bean.orderinfo;

public class CoShopConfigResult {

    public int code;
    public String message;
    public double time_out;
}
