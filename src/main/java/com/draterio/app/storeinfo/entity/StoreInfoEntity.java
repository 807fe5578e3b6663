/*
 * A plain holder for one store record read from JSON. Each private field has a getter and a
 * setter, and nothing is checked or converted. Distance and both coordinates stay strings exactly
 * as sent, so callers must parse them before any arithmetic. An absent key leaves a string field
 * null and an int field 0.
 */
package com.draterio.app.storeinfo.entity;

/**
 * One store of a store search (门店信息); field names follow the JSON keys.
 */
public class StoreInfoEntity {

    private String sub_unit_num_id;  //门店id
    private String sub_unit_name;    //门店名称
    private String address;          //门店地址
    private String phone;            //电话
    /**
     * Held as text, so a missing distance is null, not 0.
     */
    private String distance;         //距离, 米
    private String latitude;         //纬度
    private String longitude;        //经度
    private String business_hours;   //营业时间
    /* 标签（值为 1 表示是）: 门店自提, 小时达, 满足全国直邮的门店 */
    private int is_store_pick;
    /**
     * The flags are plain ints. A missing key gives 0, which reads the same as a store without
     * that label.
     */
    private int is_store_rush;
    private int shop_flag;
    /**
     * An int, so a missing stock and an empty stock both read as 0.
     */
    private int stock;               //商品库存

    public String getSub_unit_num_id() {
        return sub_unit_num_id;
    }

    public void setSub_unit_num_id(String sub_unit_num_id) {
        this.sub_unit_num_id = sub_unit_num_id;
    }

    public String getSub_unit_name() {
        return sub_unit_name;
    }

    public void setSub_unit_name(String sub_unit_name) {
        this.sub_unit_name = sub_unit_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    /**
     * Returns the raw flag; only the value 1 is documented as yes.
     */
    public int getIs_store_pick() {
        return is_store_pick;
    }

    public void setIs_store_pick(int is_store_pick) {
        this.is_store_pick = is_store_pick;
    }

    public int getIs_store_rush() {
        return is_store_rush;
    }

    public void setIs_store_rush(int is_store_rush) {
        this.is_store_rush = is_store_rush;
    }

    public int getShop_flag() {
        return shop_flag;
    }

    public void setShop_flag(int shop_flag) {
        this.shop_flag = shop_flag;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
