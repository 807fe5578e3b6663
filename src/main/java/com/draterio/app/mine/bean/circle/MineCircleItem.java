package com.draterio.app.mine.bean.circle;

/**
 * circle_num and other counts are strings and need parsing before any arithmetic.
 */
public class MineCircleItem {
    public String circle_num; //# 0	(string) 圈子里内容总数
    public String circle_time;//(string) 时间
    /**
     * Callback set per item so a click can report which item was tapped.
     */
    public interface MineCircleItemEvent {
        void onCircleItemClick(MineCircleItem item);
    }
    public String image_urls;// (string) 1
    public String max_time;// # （string）
    public String circle_type;// # （string）
    public String content_num;// # （string）
    public String topic_type;// # （string）
    public String topic_title;// # （string）
    public String topic_code;// # （string）
    public String circle_description;// # （string）
    public String circle_head_url;// # （string）
    public String circle_main_url;// # （string）
    public String circle_name;// # （string）
    public String circle_code;// # （string）
    public String circle_weight;
    /**
     * Holds a listener, so keeping items alive also keeps the listener alive.
     */
    public MineCircleItemEvent itemEvent;

}
