/*
 * Holds a response code, a message, an untyped full message and a string data payload; toString
 * prints all but data.
 */
package com.aliyun.svideo.base.Entity;

public class  BaseEntity {

    public int code;
    public String message;

    public Object full_message;

    public String data;


    @Override
    public String toString() {
        return "AddressResultBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                '}';
    }
}
