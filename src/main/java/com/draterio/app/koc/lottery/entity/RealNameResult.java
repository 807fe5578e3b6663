/*
 * A response whose data is a plain string, with a status code and a message.
 */
package com.draterio.app.koc.lottery.entity;

public class RealNameResult {
    public String data;
    public String message;
    public int code;
}
