/*
 * One goods entry: ids, name, subtitle, integer price, picture url and a purchase-qualification
 * flag.
 */
package com.draterio.app.drawcard.entity;

public class DrawCardGoodsItemBean {
    public String item_num_id;
    public String item_name;
    public String sub_title;
    public int price;
    public String pic_url;
    public int have_buy_qualification;
    public String style_num_id;
}
