/*
 * A pickup store choice: id, name and distance, all strings.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 商品详情选择门店自提
 */
public class GoodsSelectZitiStotrEntity {

    public String distance;//距离
    public String sub_unit_num_id;//门店id
    public String sub_unit_name;//门店名称
}
