/*
 * Response wrapper pairing a status code and messages with one page of discussion data; data stays
 * null when not set.
 */
package com.draterio.app.home.bean;

public class HomeDiscussResult {
    public int code;
    public String message;
    public Object full_message;
    public HomeDiscussData data;

    @Override
    public String toString() {
        return "HomeDiscussResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", data=" + data +
                '}';
    }
}
