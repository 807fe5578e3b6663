/*
 * Text fields for one topic, all kept as strings, including the counts and the end time. It also
 * holds an optional click callback that a holder of the item can invoke, passing the item itself.
 */
package com.draterio.app.mine.bean.topic;

public class MineTopicItem {

    public String topic_code;
    public String circle_name;
    public String topic_title;
    public String topic_introduction;
    public String end_time;
    public String topic_url;
    public String topic_type;
    public String content_count;

    public String hoot_count;
    public String discuss_num;
    public String vote_num;

    public MineTopicItemEvent itemEvent;

    public interface MineTopicItemEvent{
        void onTopicItemClick(MineTopicItem topicItem);
    }
}
