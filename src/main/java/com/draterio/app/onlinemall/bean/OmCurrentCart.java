/*
 * Holds the shop_promotion list of OmShopPromotion groups and has no toString.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class OmCurrentCart {
    public List<OmShopPromotion> shop_promotion;
}
