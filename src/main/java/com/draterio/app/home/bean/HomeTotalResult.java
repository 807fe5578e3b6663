/*
 * Response wrapper pairing a status code and messages with one like summary, which is null when
 * not set.
 */
package com.draterio.app.home.bean;

public class HomeTotalResult {

    public int code;
    public String message;
    public Object full_message;
    public HomeTotalData data;

    @Override
    public String toString() {
        return "HomeTotalResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", data=" + data +
                '}';
    }
}
