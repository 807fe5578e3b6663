/*
 * Plain data holder for one tag: its type, name and abbreviation, colors and image, active time
 * span, linked activity and sale figures, and its position on each page; times stay unparsed
 * strings.
 */
package com.draterio.app.baseresource.bean;

/**
 * @function: 标签属性
 */
public class BaseTagModel {

    public String tag_type;

    public boolean tag_status;

    public String parent_tag_type;

    public String tag_id;

    public int tag_name_type;

    public int item_day;

    /**
     * Typed Object, so Gson fills it with whatever JSON arrives, e.g. a number as a Double, an
     * object as a map.
     */
    public Object tag_promotion_type;

    public String tag_name;

    public String tag_abbr;

    public String word_color;

    public String frame_color;

    public String image_url;

    public String tag_fgcolor;

    public String series;

    public int tag_form;

    public int ec_shop_num_id;

    public String create_dtme;

    public String last_updtme;

    public String fillet;

    public String start_time;

    public String end_time;

    public long ecactivity_id;

    public int ecactivity_classify;

    public double seckill_price;

    public int sold_qty;

    public String home_page_position;

    public String forword_position;

    public String cart_page_position;

    public String detail_page_position;

    public String shop_pro_position;

    public String collect_pro_position;

    public String single_pro_position;

    public String list_page_position;


}
