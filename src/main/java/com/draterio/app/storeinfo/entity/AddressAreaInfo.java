/*
 * One district entry that pairs its name with its int id; toString prints both values.
 */
package com.draterio.app.storeinfo.entity;

/**
 * desc:AddressAreaInfo
 */
public class AddressAreaInfo {

    public String city_area_name;
    public int city_area_num_id;

    @Override
    public String toString() {
        return "AddressAreaInfo{" +
                "city_area_name='" + city_area_name + '\'' +
                ", city_area_num_id=" + city_area_num_id +
                '}';
    }

}
