package com.draterio.app.lib.widget.bean;

/**
 * 类描述：购物车返回数目明细
 */
public class ShopCartTotalBean {

    /**
     * 共计
     */
    public double total_amount;
    /**
     * 种类数
     */
    public int item_count;

    /**
     * 件数
     */
    public int item_quantity;

    /**
     * 未选择种类数
     */
    public int item_with_uncheck_count;

    /**
     * 未选择件数
     */
    public int item_with_uncheck_quantity;
}
