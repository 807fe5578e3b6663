/*
 * Holds a string code and a boolean stock flag for one shop.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 商品详情 查询店铺是否有货
 */
public class GoodShopStockResult {

    public String code;
    /**
     *  code 0000表示有库存
     */
    public String message;
    public boolean data;
}
