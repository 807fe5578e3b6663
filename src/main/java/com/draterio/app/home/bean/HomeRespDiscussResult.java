/*
 * Response wrapper whose data is a single int rather than an object, so an unset value reads 0.
 */
package com.draterio.app.home.bean;

public class HomeRespDiscussResult {

    public int code;
    public String message;
    public Object full_message;
    public int data;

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
