/*
 * Pairs a tag id with its name; HmGoodsInfo and HmBoxLeveeInfo keep lists of these.
 */
package com.draterio.app.home.bean;

public class GoodsRecommendTags {
    public String tag_id;
    public String tag_name;
}
