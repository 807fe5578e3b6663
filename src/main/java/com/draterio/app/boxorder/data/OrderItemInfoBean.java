/*
 * One item in an order detail: ids, name, quantities, price, picture and spec text.
 */
package com.draterio.app.boxorder.data;

public class OrderItemInfoBean {
    public long item_num_id;// 10005,
    public long style_num_id;// 10004,
    public String item_name;// "手表",
    public long qty;// 1,
    public double trade_price;// 18,
    public String item_picture;// 商品图片地址
    public int lock_qty;// 0
    public String order_num_id;
    public String spec_nature_info;
    public int remain_cancel_qty; // "remain_cancel_qty": 0,申请取消剩余数量 >0可取消
    /**
     * Like the other primitives, this stays 0 when the key is absent.
     */
    public int remain_back_qty;//"remain_back_qty": 1,
}
