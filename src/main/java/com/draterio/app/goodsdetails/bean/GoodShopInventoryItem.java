package com.draterio.app.goodsdetails.bean;

/**
 * 商品详情 查询商品附近有货门店 item
 */
public class GoodShopInventoryItem {

    /**
     *  "ec_shop": 商城code
     *  "rush_available": 该商品是否可以时达/时配。True表示可以时达/时配
     *  "self_pickup_available": 该商品是否可以门店自提。True表示可以门店自提
     *  "shop_id": 商城id
     *  "shop_name": 商城名称
     *  "distance": 距离，单位米
     */
    public String shop_id;
    /**
     * Mall code, as opposed to shop_id.
     */
    public String ec_shop;
    public boolean self_pickup_available;
    /**
     * True when the goods can be delivered on time from this shop.
     */
    public boolean rush_available;
    /**
     * Distance in metres, for example 1250.0 is 1.25 km.
     */
    public double distance;
    public String shop_name;
}
