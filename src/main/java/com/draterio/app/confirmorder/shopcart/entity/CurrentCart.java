/*
 * One shop's cart section: shop id and name, a coupon flag, and its list of ShopPromotion groups.
 */
package com.draterio.app.confirmorder.shopcart.entity;

import java.util.List;

/**
 * 购物车
 *
 */
public class CurrentCart {

    public Long shop_id;
    public Object shop_type;
    public String shop_name;
    public Long has_coupon;
    public List<ShopPromotion> shop_promotion;

}
