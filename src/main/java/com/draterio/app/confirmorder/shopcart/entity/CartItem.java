/*
 * One cart row holding a product, a collection promotion and a gift item reference, tagged by an
 * int itemType.
 */
package com.draterio.app.confirmorder.shopcart.entity;

/**
 * 商品信息
 *
 */
public class CartItem {

    public ProductItem item;
    public CollectionPromotion collection_promotion;
    public CartGiftEntity.GiftGroupsEntity.GiftItemsEntity giftItem;
    public int itemType;

}
