/*
 * Plain holder for one marketing tag attached to a product, with public mutable fields and no
 * logic apart from toString. Unset fields keep Java defaults: ints are 0, tag_status is false, and
 * strings are null. toString prints every field in declaration order.
 */
package com.draterio.app.goodsdetails.bean;

public class SalesItemBean {
    /**
     * series, item_day, the three *_pro_position strings and tag_name_type have no description
     * here, and this class reads them only in toString.
     */
    public int series;
    // 营销标签id
    public int tag_id;
    // 营销标签名称
    public String tag_name;
    // 营销标签类型
    public String tag_type;
    // 营销标签促销类型
    public String tag_promotion_type;
    // 营销标签简写
    public String tag_abbr;
    // 营销标签状态
    public boolean tag_status;
    // 营销标签字体色
    public String tag_fgcolor;
    // 分店id
    public int ec_shop_num_id;
    // 标签形态
    public int tag_form;
    // 文字颜色
    public String word_color;
    // 边框颜色
    public String frame_color;
    // 圆角
    public String fillet;
    // 标签位置--首页
    public String home_page_position;
    // 标签位置--商品列表页
    public String list_page_position;
    // 标签位置--商品详情页
    public String detail_page_position;
    // 标签位置--购物车
    public String cart_page_position;
    // 标签位置--转发
    public String forword_position;
    // 图片url
    public String image_url;
    // 父标签类型
    public String parent_tag_type;
    public int item_day;
    // 销售数量
    public int sold_qty;
    // 创建时间
    public String create_dtme;
    // 最后更新时间
    public String last_updtme;
    /**
     * These three position strings stay null until assigned, like the page position fields above.
     */
    public String single_pro_position;
    public String collect_pro_position;
    public String shop_pro_position;
    public int tag_name_type;

    @Override
    public String toString() {
        // Most strings are wrapped in single quotes, but tag_promotion_type is not. A null string
        // prints as the text null, so an unset tag_name appears as tag_name='null'.
        return "SalesItemBean{" +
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
