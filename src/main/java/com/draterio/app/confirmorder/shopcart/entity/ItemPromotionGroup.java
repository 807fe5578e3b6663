/*
 * Wraps one list of ItemPromotion entries.
 */
package com.draterio.app.confirmorder.shopcart.entity;

import java.util.List;

/**
 * 购物车商品优惠组信息
 *
 */
public class ItemPromotionGroup {

    public List<ItemPromotion> item_promotion;

}
