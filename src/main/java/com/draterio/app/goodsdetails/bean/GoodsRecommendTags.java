/*
 * One tag of a goods item, as an id and a name.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 查询商品所属标签
 */
public class GoodsRecommendTags {


    public String tag_id;
    /**
     * 如果是TAG4，按照规则自动算好对应标识公司 赋值10，无权益 20， 全部权益 30
     */
    public String tag_name;
}
