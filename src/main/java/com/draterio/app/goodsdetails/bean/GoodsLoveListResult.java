/*
 * Liked-goods list response: goods entries in lists, an end flag, a sequence id and status fields.
 */
package com.draterio.app.goodsdetails.bean;

import com.draterio.app.goodsdetails.floor.goods.GoodsLoveEntity;

import java.util.List;

/**
 * 转增后，商品详情喜欢列表的返回结果
 */
public class GoodsLoveListResult {

    public int end; //标识是否爬取到底
    public String sequence_id;
    public String full_message;
    public int code;
    public String message;
    //商品信息
    public List<GoodsLoveEntity> lists; //下级商品分类
}
