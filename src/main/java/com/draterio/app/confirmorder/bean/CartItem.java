/*
 * Plain holder that pairs a product item with its collection promotion, an integer type tag and a
 * gift entry.
 */
package com.draterio.app.confirmorder.bean;

public class CartItem {
    public CollectionPromotion collection_promotion;
    public ProductItem item;
    public int itemType;

    public CartGiftEntity.GiftGroupsEntity.GiftItemsEntity giftItem;
}
