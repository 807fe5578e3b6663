/*
 * Holds one topic listed within a circle; every value, counts and times included, arrives as a
 * string and is not parsed here.
 */
package com.draterio.app.recommend.entity;

public class TopicInCircleItem {

    public String begin_time;
    public String end_time;
    public String topic_type;//0 or 1: 话题类型:0-普通话题 1-投票话题
    public String vote_num;
    public String topic_title;
    public String topic_url;
    public String content_num;//该话题下内容数量
    public String discuss_num;//该话题下内容评论数量
    public String partake_user_num;//该话题下参与人数
    public String topic_code;
    public String topic_introduction;
}
