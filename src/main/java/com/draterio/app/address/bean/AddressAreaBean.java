/*
 * Response wrapper for an area list, holding a result code, two message fields and the
 * AddressAreaInfo entries.
 */
package com.draterio.app.address.bean;

import java.util.List;

public class AddressAreaBean {
    public int code;
    /**
     * Typed Object so any JSON value deserializes into it.
     */
    public Object full_message;
    public String message;
    public List<AddressAreaInfo> city_area_list;

    @Override
    public String toString() {
        return "AddressCityBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", city_area_list=" + city_area_list +
                '}';
    }
}
