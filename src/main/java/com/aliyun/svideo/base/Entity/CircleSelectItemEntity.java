/*
 * Carries one circle's fields as received, nearly all as strings; only circle_num, content_num and
 * current_is_add_circle are ints.
 */
package com.aliyun.svideo.base.Entity;

public class  CircleSelectItemEntity {

    public String circle_description;
    public String circle_status;
    public String circle_type;
    public String circle_code;
    public String circle_name;
    /**
     * Kept as a string, unlike content_num, which is an int.
     */
    public String circle_content_num;
    public String circle_head_url;
    public String circle_main_url;
    public String is_delete;
    public String topic_type;
    public String circle_weight;
    public String topic_introduction;
    public String is_recommend;
    public String topic_title;
    public int circle_num;
    public int content_num;
    public int  current_is_add_circle;
}
