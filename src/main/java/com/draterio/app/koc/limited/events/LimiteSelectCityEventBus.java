/*
 * Holds prv_num_id, city_id and city_name for a city choice; the constructor's second argument is
 * city_name and its third is city_id.
 */
package com.draterio.app.koc.limited.events;

public class LimiteSelectCityEventBus {


    public String prv_num_id;
    public String city_id;
    public String city_name;

    public LimiteSelectCityEventBus(String prv_num_id, String city_name, String city_id) {
        this.prv_num_id = prv_num_id;
        this.city_id = city_id;
        this.city_name = city_name;
    }
}
