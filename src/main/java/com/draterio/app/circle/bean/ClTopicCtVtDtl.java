/*
 * Holds one topic's details alongside its circle code, name and status, its begin and end times,
 * its percentage display window and its list of ClTopicVoteDtl entries. Times and the
 * is_show_percentage flag are plain Strings with no parsing here, and mCallId sits beside the
 * snake_case fields.
 */
package com.draterio.app.circle.bean;

import java.util.List;

public class ClTopicCtVtDtl {

    public String topic_code;
    public String circle_code;
    public String circle_status;
    public String status;
    public String topic_title;
    public String begin_time;
    public String end_time;
    public String show_percentage_begin_time;
    public String show_percentage_end_time;
    public String topic_introduction;
    public String topic_url;
    public String is_show_percentage;
    public String circle_name;
    public String vote_num;
    public String topic_type;
    public List<ClTopicVoteDtl> app_topic_vote_dtl;
    public String mCallId;
}
