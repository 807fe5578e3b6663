/*
 * Plain data for one goods row on the order-confirmation list, read by BoxCfmItemFlr when a goods
 * floor is bound.
 */
package com.draterio.app.boxorder.confirm.floor.item;

/**
 * BoxCfmGoodsCbe sets only the order number, picture, name, price, ship_time_begin and isLine.
 * There, ship_time_begin holds the order's formatted creation time, which is shown under a
 * creation-time label.
 */
public class BoxCfmItemData {

    /**
     * 订单编号
     */
    public String order_num_id;

    /**
     * 商品编号
     */
    public long item_num_id;

    /**
     * 商品名称
     */
    public String item_name;

    /**
     * 图
     */
    public String item_picture;


    /**
     * 数量
     */
    public long qty;

    /**
     * 售后数量
     */
    public int remain_back_qty;

    /**
     * 取消数量
     */
    public int remain_cancel_qty;

    /**
     * 价格
     */
    public double trade_price;

    /**
     * 规格
     */
    public String spec_nature_info;

    /**
     * 锁单量
     */
    public int lock_qty;

    /**
     * sku号
     */
    public long style_num_id;

    /**
     * 发货时间
     */
    public String ship_time_begin;
    /**
     * 收货时间
     */
    public String ship_time_end;

    /**
     * True shows the divider view under the row. BoxCfmGoodsCbe sets it false only for the last
     * order.
     */
    public boolean isLine;

    /**
     * Lists every field, with unset ones shown as 0 or null. BoxCfmItemFlr logs it on each bind.
     */
    @Override
    public String toString() {
        return "BoxCfmItemData{" +
                "order_num_id='" + order_num_id + '\'' +
                ", item_num_id=" + item_num_id +
                ", item_name='" + item_name + '\'' +
                ", item_picture='" + item_picture + '\'' +
                ", qty=" + qty +
                ", remain_back_qty=" + remain_back_qty +
                ", remain_cancel_qty=" + remain_cancel_qty +
                ", trade_price=" + trade_price +
                ", spec_nature_info='" + spec_nature_info + '\'' +
                ", lock_qty=" + lock_qty +
                ", style_num_id=" + style_num_id +
                ", ship_time_begin='" + ship_time_begin + '\'' +
                ", ship_time_end='" + ship_time_end + '\'' +
                ", isLine=" + isLine +
                '}';
    }
}
