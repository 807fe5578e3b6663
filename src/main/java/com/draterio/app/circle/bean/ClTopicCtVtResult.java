/*
 * Wraps a ClTopicCtVtDtl with code and two messages; toString prints data through Object's default
 * toString, because ClTopicCtVtDtl does not override it.
 */
package com.draterio.app.circle.bean;

public class ClTopicCtVtResult {
    public int code;
    public String message;
    public String full_message;
    public ClTopicCtVtDtl data;

    @Override
    public String toString() {
        return "ClTopicCtVtResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", data=" + data +
                '}';
    }
}
