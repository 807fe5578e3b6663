/*
 * Response wrapper for one notification status record; unlike its siblings, full_message is a
 * String, so toString wraps it in quotes.
 */
package com.draterio.app.home.bean;

public class HomeMessageResult {
    public int code;
    public String message;
    public String full_message;
    public HomeMessageInfo data;

    @Override
    public String toString() {
        return "HomeMessageResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", data=" + data +
                '}';
    }
}
