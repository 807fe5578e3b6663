/*
 * Carries a stock recommendation flag, cart quantity, one candidate shop with its quantity, and
 * status fields.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 商品详情 查询商品附近有货门店
 */
public class GoodShopInventoryBean {

    public int flag;//库存推荐状态，0不推荐，1所有推荐方式都可以，2时达时达
    public int quantity;//购物车商品数量
    public GoodShopInventoryItem candidate_shop;
    public int candidate_quantity;


    public int code;
    public String full_message;
    public String message;
}
