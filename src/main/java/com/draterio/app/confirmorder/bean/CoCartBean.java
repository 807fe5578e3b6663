/*
 * One cart line: id, image, title, quantity, store, price bean, point and coupon flags, gift flag,
 * shop id and spec entries. Unless set, is_coupon_cash_reduce_available is true and isGift is
 * false.
 */
package com.draterio.app.confirmorder.bean;

import java.util.ArrayList;

public class CoCartBean {

    /**
     * item_num_id : 4006
     * image_default_id :
     * title : 金典装苹果
     * quantity : 1
     * store : 99998
     * spec_info : [{"spec_name":"d给得","spec_img_url":""}]
     * price : {"price":0.01,"integral":0}
     * point_rebate_available : true
     * integral : 0
     * is_coupon_cash_reduce_available : true
     */

    public long item_num_id;
    public String image_default_id;
    public String title;
    public int quantity;
    public int store;
    public String spec_info;
    public CoPriceBean price;
    public boolean point_rebate_available;
    public int integral;
    public boolean is_coupon_cash_reduce_available = true;
    public boolean isGift = false;
    public int shop_id; //商铺Id
    public ArrayList<SpecData> product_spec_list;

    /**
     * Returns the first spec entry's name. Returns an empty string when product_spec_list is null
     * or empty. spec_info is never read here.
     */
    public String getSpec() {
        if (product_spec_list != null && product_spec_list.size() > 0) {
            return product_spec_list.get(0).spec_name;
        } else {
            return "";
        }
    }
}
