/*
 * One city entry that pairs a name with its numeric id.
 */
package com.draterio.app.address.bean;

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
