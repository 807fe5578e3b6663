package com.draterio.promotion.data;

/**
 * Promotion tag settings; ecactivity_classify decides between seckill and normal promotion
 * pricing.
 */
public class TagMode {
    /**
     * ec_shop_num_id : 1
     * tag_form : 1
     * tag_name : 新增
     * tag_abbr : new
     * word_color : #093f84
     * fillet : 9
     * frame_color : red
     * item_day : 5
     * tag_fgcolor : #09da3c
     * tag_promotion_type : 12
     * start_time : 2019-07-16 21:22:00
     * end_time : 2019-07-16 21:23:00
     * seckill_price : 1111.0
     * promotion_price : 11.0
     * tag_type : normal
     * parent_tag_type : op2c
     * sold_qty : 42
     * last_updtme : 2019-07-16 12:05:31
     * create_dtme : 2019-07-16 12:05:31
     * tag_status : true
     * tag_name_type : 1
     * list_page_position : 1
     * detail_page_position : 1
     * cart_page_position : 1
     * home_page_position : 1
     * forword_position : 4
     * shop_pro_position : 13
     * single_pro_position : 11
     * collect_pro_position : 112
     * person_seckill_qty_sold_out : true
     * seckill_qty_sold_out : true
     * ecactivity_classify : 1
     */

    public promotionTagInfo promotion_tag_info;
    public int ec_shop_num_id;
    public int tag_form;
    public String tag_name;
    public String tag_abbr;
    public String word_color;
    public String fillet;
    public String frame_color;
    public int item_day;
    public String tag_fgcolor;
    public Object tag_promotion_type;
    /**
     * Start and end times are parsed for the countdown; the sample shows the form yyyy-MM-dd
     * HH:mm:ss.
     */
    public String start_time;
    public String end_time;
    /**
     * Read as the display price only when ecactivity_classify is 2.
     */
    public double seckill_price;
    /**
     * Used as the display price for non-seckill activities.
     */
    public double promotion_price;
    public String tag_type;
    public String parent_tag_type;
    public int sold_qty;
    public String last_updtme;
    public String create_dtme;
    public boolean tag_status;
    public int tag_name_type;
    public String list_page_position;
    public String detail_page_position;
    public String cart_page_position;
    public String home_page_position;
    public String forword_position;
    public String shop_pro_position;
    public String single_pro_position;
    public String collect_pro_position;
    public boolean person_seckill_qty_sold_out;
    public boolean seckill_qty_sold_out;
    public String image_url;
    /**
     * Value 2 means seckill throughout this package; other values count as normal promotions.
     */
    public int ecactivity_classify;
}
