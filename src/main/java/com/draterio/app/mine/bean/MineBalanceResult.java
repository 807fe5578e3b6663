/*
 * Response envelope of status code and message around balance data; full_message is an untyped
 * Object.
 */
package com.draterio.app.mine.bean;

public class MineBalanceResult {
    public int code;
    public MineBalanceData data;
    public String message;
    public Object full_message;
}
