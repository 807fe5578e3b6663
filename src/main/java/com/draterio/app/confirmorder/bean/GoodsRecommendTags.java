/*
 * Holds one recommendation tag as a name and id pair, both kept as strings.
 */
package com.draterio.app.confirmorder.bean;

/**
 * desc   : 商品推荐-标签
 */
public class GoodsRecommendTags {
    public String tag_name;
    public String tag_id;
}
