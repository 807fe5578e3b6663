/*
 * One item line of an order: ids, name, picture, quantities, price, spec text, points and gift
 * flags.
 */
package com.draterio.app.ordercenter.bean.orderinfo;

public class OrderItemInfoBean {

    public long item_num_id;
    public long style_num_id;
    public String item_name;
    public int lock_qty;
    /**
     * qty is a long, while the other quantity fields are ints.
     */
    public long qty;
    public String item_picture;
    public int remain_cancel_qty;
    public double trade_price;
    public int pmt_sign;
    public int remain_back_qty;
    public String spec_nature_info;
    public boolean point_rebate_available;//是否有积分
    public boolean isGift;//是否是赠送商品
    public int points;

    /**
     * 发包裹送礼中获取的系列信息
     */
    public String series;
}
