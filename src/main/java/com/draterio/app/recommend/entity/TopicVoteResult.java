/*
 * Data-only model of a topic vote response, with topic, circle and circle-master fields in
 * snake_case public strings. Flags, counts and times such as is_vote, vote_count and end_time are
 * also strings that callers must parse, and topic_vote_dtl holds a list of TopicVoteDtlItem
 * entries.
 */
package com.draterio.app.recommend.entity;

import java.util.List;

public class TopicVoteResult {
        public String topic_code;
        public String topic_title;
        public String circle_code;
        public String circle_name;
        public String circle_master_code;
        public String circle_master_name;
        public String topic_url;
        public String begin_time;
        public String end_time;
        public String is_show_percentage;
        public String show_percentage_end_time;
        public String show_percentage_begin_time;
        public String is_vote;
        public String vote_count;
        public String topic_introduction;
        public String circle_master_img;
        public String is_vote_time;

        public String system_time;

        public List<TopicVoteDtlItem> topic_vote_dtl;
}
