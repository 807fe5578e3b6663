/*
 * Wraps an HmTotalData with an integer code and a message.
 */
package com.draterio.app.home.bean;

public class HmTotalResult {
    public int code;
    public HmTotalData data;
    public String message;
}
