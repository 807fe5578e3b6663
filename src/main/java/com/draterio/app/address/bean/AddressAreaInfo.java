/*
 * One area entry that pairs a display name with its numeric id; toString prints both.
 */
package com.draterio.app.address.bean;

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
