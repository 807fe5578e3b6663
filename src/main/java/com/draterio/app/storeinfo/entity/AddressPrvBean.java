/*
 * Response holding a status code, two messages and a list of province entries; toString renders
 * all four fields on one line.
 */
package com.draterio.app.storeinfo.entity;

import java.util.List;

/**
 * desc:AddressPrvBean
 */
public class AddressPrvBean {

    public int code;
    public String message;
    public Object full_message;
    public List<AddressPrvInfo> prv_list;

    @Override
    public String toString() {
        return "AddressPrvBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", AddressPrvInfo=" + prv_list +
                '}';
    }
}
