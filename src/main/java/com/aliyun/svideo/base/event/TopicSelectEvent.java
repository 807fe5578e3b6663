/*
 * Event object holding a title, an isNew flag and a topic_code, all public and set together by its
 * constructor.
 */
package com.aliyun.svideo.base.event;

public class TopicSelectEvent {
    public String title;
    public boolean isNew;
    public String topic_code;

    public TopicSelectEvent(String title, boolean isNew, String topic_code) {
        this.title = title;
        this.isNew = isNew;
        this.topic_code = topic_code;
    }
}
