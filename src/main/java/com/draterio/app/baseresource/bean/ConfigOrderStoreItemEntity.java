package com.draterio.app.baseresource.bean;

/**
 * @function: 配置下单 门店实体类
 */
public class ConfigOrderStoreItemEntity {

    /**
     * A UI selection flag that the client sets; it defaults to false when the JSON has no such
     * key.
     */
    public boolean is_select = false;  // 是否选中
    public String sub_unit_num_id ;  //   门店id
    public String sub_unit_name; //门店名称
    public String distance; //门店距离地址距离
    public int shop_flag;  //闭店标识
    public String phone;  //电话
    public String address; //门店地址
    /**
     * Coordinates are strings here but doubles in AddressInfoNewBean, so they must be parsed
     * before any distance math.
     */
    public String latitude; //纬度
    public String longitude; //经度
    public String business_hours;  //营业时间
    public int stock;  //是否有货

    public int is_store_pick;  // 是否可以门店自提

    public int is_store_rush;  // 是否支持门店配送

    /**
     * A separate flag from is_store_rush; both are read as sent.
     */
    public int is_store_rush_v2; // 是否支持门店配送

    /**
     * Holds a coordinate set as one raw string, and nothing here parses it.
     */
    public String ranges; //经纬度集合

}
