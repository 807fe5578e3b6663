/*
 * Response wrapper whose data is one boolean, plus code and message.
 */
package com.draterio.app.koc.limited.entity;

public class LimitedMessageResult {
    public int code;
    public String message;
    public boolean data;
}
