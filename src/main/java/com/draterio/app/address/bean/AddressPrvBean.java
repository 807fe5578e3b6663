/*
 * Response wrapper for a province list, holding a result code, two message fields and
 * AddressPrvInfo entries.
 */
package com.draterio.app.address.bean;

import java.util.List;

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
