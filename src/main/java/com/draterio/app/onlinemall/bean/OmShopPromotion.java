/*
 * Groups one shop's collection promotion entries with its goods items; toString prints both lists.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class OmShopPromotion {
    public List<OmCollectionItem> collection_promotion;
    public List<OmGoodsItem> items;

    @Override
    public String toString() {
        return "OmShopPromotion{" +
                "collection_promotion=" + collection_promotion +
                ", items=" + items +
                '}';
    }
}
