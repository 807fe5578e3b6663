/*
 * Shop config response: code, message and a time_out value held as a double.
 */
package com.draterio.app.confirmorder.bean;

public class CoShopConfigResult {

    /**
     * code : 0
     * message : 默认配置
     * time_out : 60
     */

    public int code;
    public String message;
    public double time_out;
}
