/*
 * Settlement response: a top-level code and message plus a list of ConfirmOrderBean entries. Each
 * entry carries its own code, message, cart and totals. In the sample, a failing entry has null
 * cart and totals.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

public class ConfirmOrderResult {

    /**
     * settles : [{"code":2,"message":"获取失败","full_message":null,"adr":null,"shop_cart_item":null,"total":null,"integral":null,"bag_price":0,"bag_required":false,"bag_available":false,"stored_card_money":0,"hour_shop_id":null,"cart_hour_shop_of_pick_up_model":null,"car_nation_wide_shop_model":null}]
     * code : 2
     * message : 获取失败
     * full_message : null
     */

    public int code;
    public String message;
    public Object full_message;
    public List<ConfirmOrderBean> settles;
}
