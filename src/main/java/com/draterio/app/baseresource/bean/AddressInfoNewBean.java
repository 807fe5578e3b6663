package com.draterio.app.baseresource.bean;

import java.util.List;

/**
 * @function: 地址实体
 */
public class AddressInfoNewBean {

    /**
     * Field names match the server's JSON keys exactly, because Gson maps by field name.
     */
    public String receiver; //收货人
    public String adr; //收货地址--自定义地址
    public String mobile;  //电话
    public String tag; // 标签
    public String location_summary;  // 地址概述
    public String full_adr; //全地址--定位的地址
    public List<ConfigOrderStoreItemEntity> recent_stores_info_new_list;  // 当前地址下的门店
    /**
     * Defaults to 0 when the JSON omits the key.
     */
    public int adr_type = 0;  //  地址类型
    public int adr_num_id ;  //   地址id
    public int default_sign ; //是否默认地址
    public int selfpick_sign; //是否可以自提
    public double latitude;  //纬度
    public double longitude;  //经度
    /**
     * Stays true unless the JSON sends false, since Gson keeps initializer values only for absent
     * keys.
     */
    public boolean use_available = true;
}
