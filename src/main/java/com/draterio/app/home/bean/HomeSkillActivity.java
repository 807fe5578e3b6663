/*
 * A seckill activity: ids, name, images, time window, status strings, share text and the goods on
 * offer. Every scalar is a String, including count, to_start and to_end, so they need parsing
 * before any arithmetic.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HomeSkillActivity {

    /**
     * slide_images 轮播图, start_time 开始时间, end_time 结束时间
     * items 商品信息
     */

    public String ecactivity_id;
    public String ecactivity_num_id;
    public String ecactivity_name;
    public String slide_images;
    public String start_time;
    public String end_time;
    public String activity_status;
    public String to_start;
    public String to_end;
    public String count;
    public String status;
    public String share_desc;
    public String share_images;
    /**
     * Goods in the activity as HomeGoodsInfo entries, null when unset.
     */
    public List<HomeGoodsInfo> items;

    /**
     * toString prints items before share_desc and share_images, unlike the declaration order.
     */
    @Override
    public String toString() {
        return "HomeSkillActivity{" +
                "ecactivity_id=" + ecactivity_id +
                ", ecactivity_num_id=" + ecactivity_num_id +
                ", ecactivity_name='" + ecactivity_name + '\'' +
                ", slide_images='" + slide_images + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", activity_status=" + activity_status +
                ", to_start=" + to_start +
                ", to_end=" + to_end +
                ", count=" + count +
                ", status=" + status +
                ", items=" + items +
                ", share_desc='" + share_desc + '\'' +
                ", share_images='" + share_images + '\'' +
                '}';
    }
}
