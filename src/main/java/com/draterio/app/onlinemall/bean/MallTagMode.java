/*
 * Plain data holder for one tag's definition and display settings. It holds ids, name and type,
 * colours, frame and fillet styling, per-page position strings, a jump target, an image, a group,
 * day and sold-quantity counts, and timestamps kept as strings. It has no logic beyond toString,
 * which quotes every string field and prints numbers, booleans and the Object-typed
 * tag_promotion_type without quotes.
 */
package com.draterio.app.onlinemall.bean;

public class MallTagMode {
    public int series;
    public int tag_id;
    public String tag_name;
    public String tag_type;
    /**
     * Typed as Object, so whatever the parser produces is kept as it is, and toString shows it
     * through its own toString.
     */
    public Object tag_promotion_type;
    public String tag_abbr;
    public boolean tag_status;
    public String tag_fgcolor;
    public int ec_shop_num_id;
    public int tag_form;
    public String word_color;
    public String frame_color;
    /**
     * The styling and position fields are plain strings, and nothing in this class reads or checks
     * their values.
     */
    public String fillet;
    public String home_page_position;
    public String list_page_position;
    public String detail_page_position;
    public String cart_page_position;
    public String forword_position;    //跳转页
    public String image_url;
    public String parent_tag_type;//分组
    public int item_day;
    public int sold_qty;
    /**
     * Creation and update times stay raw strings, and nothing here parses them.
     */
    public String create_dtme;
    public String last_updtme;
    public String single_pro_position;
    public String collect_pro_position;
    public String shop_pro_position;
    public int tag_name_type;

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so a null value prints as 'null' and can
        // be told apart from a missing field name.
        return "MallTagMode{" +
                "series=" + series +
                ", tag_id=" + tag_id +
                ", tag_name='" + tag_name + '\'' +
                ", tag_type='" + tag_type + '\'' +
                ", tag_promotion_type=" + tag_promotion_type +
                ", tag_abbr='" + tag_abbr + '\'' +
                ", tag_status=" + tag_status +
                ", tag_fgcolor='" + tag_fgcolor + '\'' +
                ", ec_shop_num_id=" + ec_shop_num_id +
                ", tag_form=" + tag_form +
                ", word_color='" + word_color + '\'' +
                ", frame_color='" + frame_color + '\'' +
                ", fillet='" + fillet + '\'' +
                ", home_page_position='" + home_page_position + '\'' +
                ", list_page_position='" + list_page_position + '\'' +
                ", detail_page_position='" + detail_page_position + '\'' +
                ", cart_page_position='" + cart_page_position + '\'' +
                ", forword_position='" + forword_position + '\'' +
                ", image_url='" + image_url + '\'' +
                ", parent_tag_type='" + parent_tag_type + '\'' +
                ", item_day=" + item_day +
                ", sold_qty=" + sold_qty +
                ", create_dtme='" + create_dtme + '\'' +
                ", last_updtme='" + last_updtme + '\'' +
                ", single_pro_position='" + single_pro_position + '\'' +
                ", collect_pro_position='" + collect_pro_position + '\'' +
                ", shop_pro_position='" + shop_pro_position + '\'' +
                ", tag_name_type=" + tag_name_type +
                '}';
    }
}
