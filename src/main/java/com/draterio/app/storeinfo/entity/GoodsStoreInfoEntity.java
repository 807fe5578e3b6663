/*
 * One store shown for a product: address text, unit id and name, distance, coordinates, opening
 * hours, phone, pickup and rush flags, stock counts and a list of per-item stock entries.
 */
package com.draterio.app.storeinfo.entity;

import java.util.List;

public class GoodsStoreInfoEntity {

    public String adress;
    public String address;
    public String sub_unit_num_id;
    public String sub_unit_name;
    public String distance;
    public String latitude;
    public String business_hours;
    public String longitude;
    //门店距离位置x
    public String maplocation_x;
    //门店距离位置y
    public String maplocation_y;
    //店铺标签：1-有店取；2-即刻达
    public int shop_flag;
    //商品库存数据
    public int stock;

    public int max_store;

    public String phone;

    /*配置设置 临时字段*/
    public int is_store_pick;
    public int is_store_rush;

    public List<StoreStockItemBean> item_stock_dto_list;
}
