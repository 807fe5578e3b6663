/*
 * Response holding a status code, two messages and a list of district entries; toString renders
 * all four fields on one line.
 */
package com.draterio.app.storeinfo.entity;

import java.util.List;

/**
 * desc:AddressAreaBean
 */
public class AddressAreaBean {

    public int code;
    public String message;
    public Object full_message;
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
