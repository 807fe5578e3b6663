/*
 * One ranked search topic, with its participant count kept as a string.
 */
package com.draterio.app.recommend.entity;

public class SearchTopicRankBean {

    public String partake_count;
    public String topic_code;
    public String topic_title;
    public String topic_type;
}
