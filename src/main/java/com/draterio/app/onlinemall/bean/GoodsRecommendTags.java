/*
 * Pairs a recommendation tag's id with its display name.
 */
package com.draterio.app.onlinemall.bean;

public class GoodsRecommendTags {

    public String tag_id;
    public String tag_name;
}
