/*
 * Response envelope whose data is a single boolean.
 */
package com.tencent.qcloud.live.bean;

public class LiveDetailStatusResult {

    public int code;
    public String message;
    public boolean data;
}
