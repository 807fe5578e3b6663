/*
 * Holds one store's position, hours, phone, distance, counts, address and ids, all as strings
 * except shop_flag and is_select; LimiteSelectStoreEventBus carries it.
 */
package com.draterio.app.koc.limited.entity;

public class LimitedStoreBean {
    public String lng;
    public String lat;
    public String business_hours;
    public String shop_tel;
    public String distance;
    public String draw_count;
    public String residue_count;
    public String shop_address;
    public String shop_name;
    public String shop_id;
    public int shop_flag;
    public boolean is_select; // 是否可选

}
