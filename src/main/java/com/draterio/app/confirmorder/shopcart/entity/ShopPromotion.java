/*
 * Groups cart rows under their collection promotions, with an order sort time kept as a string.
 */
package com.draterio.app.confirmorder.shopcart.entity;

import java.util.List;

/**
 * 优惠和商品信息
 *
 */
public class ShopPromotion {
    public List<CollectionPromotion> collection_promotion;
    public List<CartItem> items;
    public String order_sort_time;

}
