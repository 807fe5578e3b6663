/*
 * Holds a shop flag, a sub unit name and id, and two int flags for store options.
 */
package com.draterio.app.home.bean;

public class HomeShopInfoBean {

    public int shop_flag;//門店衹有2才加載門店信息
    public String sub_unit_name;
    public String sub_unit_num_id;
    public int is_store_rush;  //0-否、1-是
    public int is_store_pick;  //0-否、1-是
}
