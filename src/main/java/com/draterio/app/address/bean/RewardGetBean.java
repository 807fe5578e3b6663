/*
 * Minimal response holding only a result code and a message.
 */
package com.draterio.app.address.bean;

public class RewardGetBean {
    public int code;
    public String message;
}
