/*
 * One goods entry, as listed in RecommendGoodsData.lists: title, image, market and sale price,
 * stock, ids, and a promotion tag reused from GoodsTagsResponse.
 */
package com.draterio.app.confirmorder.shopcart.entity;

public class CoGoodsEntity {

    public String integral_limit_desc;
    public int style_store;
    public long default_item_num_id;
    public String image_default_id;
    public String title;
    public double mkt_price;
    public double price;
    public GoodsTagsResponse.TagListEntity.ItemPromotionEntity promotion_tag;

    public long style_num_id;
}
