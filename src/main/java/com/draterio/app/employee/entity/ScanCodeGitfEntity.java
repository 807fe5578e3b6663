package com.draterio.app.employee.entity;

/**
 * One reward entry. incentive_id is a string, since the sample exceeds int range.
 */
public class ScanCodeGitfEntity {

    /**
     * reward_img_url :
     * reward_name : 奖励说明
     * reward_num : 1
     * incentive_code : INC20201119000000001488
     * reward_idx : 1
     * incentive_id : 1329080262112264192
     * incentive_type : 21
     * creater : 0
     * reward_type : 6
     * is_disabled : false
     * last_update_time : 1605772463452
     * series : ddddddddddbdwgfz
     * create_time : 1605772463452
     * last_updater : 0
     */
    public String reward_img_url;
    /**
     * reward_idx orders the rewards, and is_disabled marks rewards that are switched off.
     */
    public String reward_name;
    public int reward_num;
    public String incentive_code;
    public int reward_idx;
    public String incentive_id;
    public int incentive_type;
    public int creater;
    public int reward_type;
    public boolean is_disabled;
    /**
     * Both times are epoch millis.
     */
    public long last_update_time;
    public String series;
    public long create_time;
    /**
     * A String, while creater is an int, even though both are 0 in the sample.
     */
    public String last_updater;
}
