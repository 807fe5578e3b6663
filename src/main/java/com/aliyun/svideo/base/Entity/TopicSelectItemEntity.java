/*
 * Holds one topic's code, title, URL, introduction, begin and end times and counts, all as
 * unparsed strings.
 */
package com.aliyun.svideo.base.Entity;

public class TopicSelectItemEntity {

    public String topic_code;
    public String topic_title;
    public String topic_url;
    public String topic_introduction;
    public String begin_time;
    public String end_time;
    public String content_num;
    public String partake_user_num;


}
