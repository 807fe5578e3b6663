/*
 * Describes one vote entry of a topic, covering its code, name, counts, time window, image, reward
 * and integral amounts and the is_vote flags. All are Strings with no parsing or checks, and
 * mCallId sits beside them as it does in ClTopicCtVtDtl.
 */
package com.draterio.app.circle.bean;

public class ClTopicVoteDtl {

    public String vote_code;
    public String vote_name;
    public String vote_num;
    public String topic_code;
    public String begin_time;
    public String end_time;
    public String vote_main_img;
    public String reward_type;
    public String reward_integral;
    public String reward_multiple;
    public String expend_integral;
    public String old_integral;
    public String vote_count;
    public String is_vote;
    public String is_vote_time;
    public String vote_is_integral;
    public String mCallId;

}
