/*
 * One goods line: id, package, title, quantity, shop, two price amounts, spec text and image id.
 */
package com.draterio.app.confirmorder.bean;

public class CoCartGoodBean {
    public long item_num_id;
    public int belong_package;
    public String title;
    public int quantity;
    public int shop_id;//商铺id
    public double mkt_price;//优惠金额
    public double price;//原价金额
    public String spec_info;//规格
    public String image_default_id;//图片地址
}
