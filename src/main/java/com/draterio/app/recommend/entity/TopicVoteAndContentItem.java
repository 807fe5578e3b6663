/*
 * Holds one topic entry for a list adapter that picks a layout per item, along with the topic's
 * vote options and some display state. getItemType chooses the layout from topic_type, and hasPic
 * looks through the vote options for a main image.
 */
package com.draterio.app.recommend.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TopicVoteAndContentItem implements MultiItemEntity {
    /*
        topic_type: string
        0 or 1: 话题类型: 0-普通话题  1-投票话题
        */
    public static int TOPIC_NORMAL = 1;//普通话题布局
    public static int TOPIC_VOTE = 2;// 投票话题
    public static int TOPIC_ERROR = 0;//错误布局

    public String begin_time;
    public String circle_code;
    public String circle_master_code;
    public String circle_master_img;
    public String circle_master_name;
    public String circle_name;
    public String content_num;
    public String discuss_num;
    public String end_time;
    /**
     * 是否显示百分比
     */
    public String is_show_percentage;
    public String is_vote;
    public String is_vote_time;
    public String partake_user_num;
    // 百分比显示开始时间
    public String show_percentage_begin_time;
    // 百分比显示结束时间
    public String show_percentage_end_time;
    public String system_time;
    public String topic_code;
    public String topic_introduction;
    public String topic_title;
    public String topic_type;
    public String topic_url;
    public List<TopicVoteDtlItem> topic_vote_dtl;
    public String vote_count;
    public String vote_num;
    /**
     * 用于排序的字段
     */
    public int orderPosition = 0;
    public boolean isShowMore = false;

    /**
     * Only the exact string "0" gives TOPIC_NORMAL (1); "1", any other value or null gives
     * TOPIC_VOTE (2).
     */
    @Override
    public int getItemType() {
        // 0为普通话题
        if(TextUtils.equals(topic_type, "0")) {
            return TOPIC_NORMAL;
        }
        // 其余为投票
        else {
            return TOPIC_VOTE;
        }
    }
    /**
     * Returns true at the first option whose vote_main_img is neither null nor empty, and false
     * for an empty list; topic_vote_dtl must be non-null before this is called.
     */
    public boolean hasPic(){
        for(int i=0;i<topic_vote_dtl.size();i++){
            if(!TextUtils.isEmpty(topic_vote_dtl.get(i).vote_main_img)){
                return true;
            }
        }
        return false;
    }
}
