/*
 * Result of a discount calculation: status, the current cart, totals, point info, stored-card
 * money, gift items, three shop models and shopping-bag options. bag_price, bag_required and
 * bag_available are boxed types, so they stay null when absent instead of defaulting to 0 or
 * false. Unboxing them without a check would throw.
 */
package com.draterio.app.confirmorder.bean;

import com.draterio.app.storeinfo.entity.GoodsStoreInfoEntity;

import java.util.List;

public class CoDisCountResult {

    /**
     * code : 2
     * message : 获取失败
     * full_message : null
     * current_cart : null
     * position : 0
     * stored_card_money : 0.0
     * hour_shop_id : 2013053102
     * cart_hour_shop_of_pick_up_model : null
     * car_nation_wide_shop_model : null
     * total : {"actual_freight":0,"all_fee":0,"freight_fee":8,"coupon_discount":0,"total_discount_fee":0,"all_payment":8,"stored_card_discount":0,"all_point":0,"promotion_total_discount":0}
     * integral : {"usr_point":0,"ratio":0}
     */

    public int code;
    public String message;
    public CoShopCartBean current_cart;
    public Object full_message;
    public int position;
    public double stored_card_money;
    public String hour_shop_id;
    public CoTotalBean total;
    public CoIntegralBean integral;
    public List<CoCartGoodBean> cart_item_gifts;
    public GoodsStoreInfoEntity cart_hour_shop_of_pick_up_model; //门店自提详情信息

    public GoodsStoreInfoEntity cart_shop_of_pick_up_model; //跑腿送货
    public GoodsStoreInfoEntity car_nation_wide_shop_model; //卡品送货（全国范围送货）

    public Double bag_price; //购物袋金额
    public Boolean bag_required;  //购物袋必选 true:必选 false:非必选
    public Boolean bag_available; //购物袋可用

    /**
     * Prints only code, message, full_message, total, stored_card_money and integral. The cart,
     * gifts, shop models and bag fields are left out.
     */
    @Override
    public String toString() {
        return "CoDisCountResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", total=" + total +
                ", stored_card_money=" + stored_card_money +
                ", integral=" + integral +
                '}';
    }
}
