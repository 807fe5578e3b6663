/*
 * Holds one vote option of a topic; a non-empty vote_main_img here is what
 * TopicVoteAndContentItem.hasPic checks for.
 */
package com.draterio.app.recommend.entity;

public class TopicVoteDtlItem {

    public String begin_time;
    public String end_time;
    public String is_vote;
    public String is_vote_time;
    public String topic_code;
    public String vote_code;
    public String vote_count;
    public String expend_integral;
    public String vote_is_integral;
    public String vote_main_img;
    public String vote_name;
}
