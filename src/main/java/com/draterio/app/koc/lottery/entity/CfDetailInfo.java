/*
 * Carries a response status code, a message and an int paid flag.
 */
package com.draterio.app.koc.lottery.entity;

public class CfDetailInfo {
    public int code;
    public String message;
    public int paid;//是否已支付
}
