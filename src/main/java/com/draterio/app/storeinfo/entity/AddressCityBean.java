/*
 * Response holding a status code, two messages and a list of city entries; toString renders all
 * four fields on one line.
 */
package com.draterio.app.storeinfo.entity;

import java.util.List;

/**
 * desc:AddressCityBean
 */
public class AddressCityBean {

    public int code;
    public String message;
    public Object full_message;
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
