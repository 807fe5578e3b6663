/*
 * Summarizes a circle; circle_user_count is a String here, and circle_content_count is an int.
 */
package com.draterio.app.recommend.entity;

public class CircleInTopicEntity {
    public String circle_code;
    public int circle_content_count;
    public String circle_head_url;
    public String circle_name;
    public String circle_user_count;
}
