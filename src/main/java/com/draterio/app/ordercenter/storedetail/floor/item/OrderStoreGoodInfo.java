/*
 * Text-only fields for one goods row. OrderStoreGoodFloor shows each one as given.
 */
package com.draterio.app.ordercenter.storedetail.floor.item;

public class OrderStoreGoodInfo {

    /**商品ID*/
    public String item_num_id;
    /**商品名称*/
    public String item_name;
    /**商品单价*/
    public String retail_price;
    /**商品折扣*/
    public String discount;
    /**成交单价*/
    public String trade_price;
    /**商品数量*/
    public String qty;
    /**交易金额合计*/
    public String trade_amount;

}
