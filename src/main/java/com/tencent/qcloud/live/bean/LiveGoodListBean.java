/*
 * Live room goods entry with numeric ids, quantities and create_time, while item_price and sort
 * stay Strings. tagBean nests a TagBean from the promotion package.
 */
package com.tencent.qcloud.live.bean;

import com.draterio.promotion.data.TagBean;

public class LiveGoodListBean {

    public String series;
    public String room_no;
    public long style_num_id;
    public long item_num_id;
    public String item_name;
    public String item_pic;
    public int available_quantity;
    public int introduce_status;
    public String status_title;
    public long create_time;
    public int add_cart_number;
    /**
     * The price is text here, so parse it before comparing or summing.
     */
    public String item_price;
    public String sort;
    public int purchase_number;

    public TagBean tagBean;
}
