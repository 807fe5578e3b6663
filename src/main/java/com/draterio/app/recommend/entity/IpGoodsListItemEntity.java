/*
 * Holds one goods item with its box and price details; price, qty and sort are Strings, and isLast
 * is the only field with an initial value, false.
 */
package com.draterio.app.recommend.entity;

public class IpGoodsListItemEntity {
    public String box_classify;
    public String box_img;
    public String box_name;
    public String box_price;
    public String circle_code;
    public String goods_code;
    public String id;
    public String image_default_id;
    public String is_delete;
    public String price;
    public String qty;
    public String sort;
    public String status;
    public String style_num_id;
    public String title;
    public String type;
    public boolean isLast = false;
}
