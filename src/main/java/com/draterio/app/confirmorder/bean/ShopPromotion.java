/*
 * Holds a list of CollectionPromotion entries alongside a list of ShopCartItem lines.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

public class ShopPromotion {
    public List<CollectionPromotion> collection_promotion;
    public List<ShopCartItem> items;
}
