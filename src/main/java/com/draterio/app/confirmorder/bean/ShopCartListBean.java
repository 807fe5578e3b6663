/*
 * Groups one shop's cart: shop id and name, delivery and pickup flags, a group check flag,
 * promotions and summary, and two separate item lists, items and unavailable_items.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

public class ShopCartListBean {
    public String shop_id;
    public String shop_name;
    public boolean app_store;
    public boolean rush_available;
    public boolean self_pickup_available;
    public boolean group_checked;
    public List<ShopCartPromotionBean> promotions;
    public String summary;
    public List<ShopCartItem> items;
    public List<ShopCartItem> unavailable_items;
}
