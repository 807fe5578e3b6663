/*
 * Models one circle. It holds snake_case data fields for codes, names, image codes and URLs,
 * string counts and a first topic page in topic_details, plus the per-row expand state that
 * AllMyCircleAdapter reads and changes: bottomStatus, isShow, pageNum, showCount and totalCount.
 */
package com.draterio.app.circle.bean;

public class CircleInfo {
    public String circle_code;
    public String head_img_resource_code;
    public String main_img_resource_code;
    public String circle_name;
    public String circle_description;
    public String circle_status;
    public String circle_num;
    public String content_num;
    public String total_circle_users;
    public CircleTopicData topic_details;
    public String circle_head_url;
    public String circle_main_url;
    public int bottomStatus=0;
    public boolean isShow=false;
    public int pageNum=1;
    public int showCount;
    public int totalCount;
}
