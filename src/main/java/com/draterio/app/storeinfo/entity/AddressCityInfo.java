/*
 * One city entry that pairs its name with its int id; toString prints both values.
 */
package com.draterio.app.storeinfo.entity;

/**
 * desc:AddressCityInfo
 */
public class AddressCityInfo {

    public String city_name;
    public int city_num_id;

    @Override
    public String toString() {
        return "AddressCityInfo{" +
                "city_name='" + city_name + '\'' +
                ", city_num_id=" + city_num_id +
                '}';
    }
}
