/*
 * Bare response with only a status code and two messages and no data payload; toString prints all
 * three.
 */
package com.draterio.app.storeinfo.entity;

/**
 * desc:AddressResultBean
 */
public class AddressResultBean {

    public int code;
    public String message;
    public Object full_message;

    @Override
    public String toString() {
        return "AddressResultBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                '}';
    }
}
