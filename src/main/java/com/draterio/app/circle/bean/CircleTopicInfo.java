/*
 * Describes one topic by code, URL, title and type, with content and vote counts kept as strings.
 */
package com.draterio.app.circle.bean;

public class CircleTopicInfo {

    public String topic_code;
    public String topic_url;
    public String topic_title;
    public String content_num;
    public String vote_num;
    public String topic_type;
}
