/*
 * Add-to-cart response with only a code and two message strings.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 商品详情添加购物车返回结果实体
 */
public class GoodsAddResult {

    public String full_message;
    public String message;
    public int code;

}
