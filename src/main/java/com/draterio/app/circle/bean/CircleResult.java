/*
 * Holds a status code, two message strings and data as an unparsed String; toString prints all
 * four fields, with the strings in single quotes.
 */
package com.draterio.app.circle.bean;

public class CircleResult {

    public int code;
    public String message;
    public String full_message;
    public String data;

    @Override
    public String toString() {
        return "CircleResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
