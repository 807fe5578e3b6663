/*
 * Goods entry with ids, titles, three price figures and image references, plus fields for a goods
 * interface such as item ids, stock and seckill price.
 */
package com.draterio.app.home.bean;

public class HomeGoodsInfo {
    public String style_num_id;
    public String ec_style_num_id;
    public String title;
    public String sub_title;
    /**
     * Prices are doubles, so sums such as 0.1 + 0.2 do not come out exact.
     */
    public double price;
    public double cost_price;
    public double mkt_price;
    public String image_default_id;
    public String list_image;


    //商品接口参数
    public String approve_status;
    public String item_title;
    public String default_item_num_id;
    public String ec_item_num_id;
    public String item_num_id;
    public int style_store;
    public double seckill_price;

    /**
     * toString stops at list_image and leaves out every field from approve_status on.
     */
    @Override
    public String toString() {
        return "HomeGoodsInfo{" +
                "style_num_id=" + style_num_id +
                ", ec_style_num_id=" + ec_style_num_id +
                ", title='" + title + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", price=" + price +
                ", cost_price=" + cost_price +
                ", mkt_price=" + mkt_price +
                ", image_default_id='" + image_default_id + '\'' +
                ", list_image='" + list_image + '\'' +
                '}';
    }
}
