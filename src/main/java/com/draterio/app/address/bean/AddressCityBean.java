/*
 * Response wrapper for a city list, holding a result code, two message fields and AddressCityInfo
 * entries.
 */
package com.draterio.app.address.bean;

import java.util.List;

public class AddressCityBean {
    public int code;
    public Object full_message;
    public String message;
    public List<AddressCityInfo> city_list;

    @Override
    public String toString() {
        return "AddressCityBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", city_list=" + city_list +
                '}';
    }
}
