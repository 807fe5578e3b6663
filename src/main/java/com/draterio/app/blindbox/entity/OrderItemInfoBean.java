/*
 * One order line: name, picture, ids, quantity and price, plus counts still open to return,
 * cancel, or locked.
 */
package com.draterio.app.blindbox.entity;

public class OrderItemInfoBean {
    public String item_name;
    public String item_picture;
    public long style_num_id;
    public long qty;
    public long item_num_id;
    public double trade_price;
    public int remain_back_qty;
    public int remain_cancel_qty;
    public int lock_qty;
    public String spec_nature_info;
}
