package com.draterio.app.koc.lottery.entity;

/**
 * 商品列表
 */
public class CoCartBean {

    /**
     * Numeric item id; shop_id below is an int here but a String in CoShopCartBean.
     */
    public long item_num_id;//商品Id
    public String title;//商品名称
    public int quantity;//购买数量
    public String spec_info;//规格名称
    public String image_default_id;//商品图片地址
    /**
     * Price per item in two currencies: coins and diamonds.
     */
    public CoPriceBean price;//商品考拉币，考拉钻石
    public int shop_id;

}
