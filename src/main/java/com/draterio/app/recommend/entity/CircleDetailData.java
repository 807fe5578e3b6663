/*
 * Describes one circle: its name, pictures, notice, counts, group link and the owner's UserInfo.
 * circle_content_count and circle_user_count are ints, while total_circle_users is a String.
 * circle_labels, circle_type_code, circle_type_name, creator and updator are typed Object, so
 * callers must check the runtime type before casting.
 */
package com.draterio.app.recommend.entity;

public class CircleDetailData {
    public String circle_code;
    public int circle_content_count;
    public String circle_description;
    public String circle_head_url;
    public Object circle_labels;
    public String circle_main_picture_url;
    public String circle_main_url;
    public String circle_master_account;
    public String circle_name;
    public String circle_notice;
    public String circle_status;
    public Object circle_type_code;
    public Object circle_type_name;
    public int circle_user_count;
    public String circle_weight;
    public Object creator;
    public String external_group_id;
    public String group_id;
    public String group_name;
    public String ip_means;
    public String is_add_circle;
    public String is_delete;
    public String is_recommend;
    public String is_show_goods;
    public String total_circle_users;
    public Object updator;
    public UserInfo yk_user_info_dto;
}
