package com.draterio.app.confirmorder.bean;

import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.storeinfo.entity.GoodsStoreInfoEntity;

import java.util.List;

/**
 * One settlement entry. In the failure sample, nested objects are null while the primitives take
 * their defaults.
 */
public class ConfirmOrderBean {



    /**
     * code : 2
     * message : 获取失败
     * full_message : null
     * adr : null
     * express_delivery_settlement_type : false
     * shop_cart_item : null
     * integral : null
     * bag_price : 0.0
     * bag_required : false
     * bag_available : false
     * stored_card_money : 0.0
     * total : null
     * hour_shop_id : null
     * cart_hour_shop_of_pick_up_model : null
     * car_nation_wide_shop_model : null
     * pick_up_settlement_type : true
     * is_ziti : true
     */

    public int code;
    public String message;
    /**
     * Null in the failure sample.
     */
    public AddressInfoNewBean adr; //订单支持配送地址信息
    public boolean express_delivery_settlement_type;
    public CoShopCartBean shop_cart_item;
    public CoTotalBean total; //计费详情
    public CoIntegralBean integral; //计费详情
    public double bag_price; //购物袋金额
    public boolean bag_required;  //购物袋必选 true:必选 false:非必选
    public boolean bag_available; //购物袋可用
    public double stored_card_money;
    public String hour_shop_id;
    public GoodsStoreInfoEntity cart_hour_shop_of_pick_up_model; //门店自提详情信息

    public GoodsStoreInfoEntity cart_shop_of_pick_up_model; //跑腿送货
    public GoodsStoreInfoEntity car_nation_wide_shop_model; //卡品送货（全国范围送货）
    /**
     * Both flags start as true, so pickup is assumed until the response says otherwise.
     */
    public boolean pick_up_settlement_type = true;//是否使用用门店自提
    public boolean is_ziti = true;//是否使用用门店自提
    //商品外卖用券
    public CoCouponsBean mCouponsBean;
    //快递用券
    public CoCouponsBean mPostCouponsBean;
    /**
     * A string flag that defaults to "0".
     */
    public String mMoneySwitch = "0";
    public List<CoCartGoodBean> cart_item_gifts;
    public boolean wholesale_coupon_use_available;

}
