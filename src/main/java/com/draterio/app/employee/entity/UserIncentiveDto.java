package com.draterio.app.employee.entity;

/**
 * Incentive activity. Start and end are date-time strings, while create_time is in millis.
 */
public class UserIncentiveDto {

    /**
     * entry_img_url :
     * create_time : 1605756021000
     * end_date : 2020-11-30 23:59:59
     * incentive_code : INC20201119000000001488
     * bg_img_url :
     * incentive_type : 4
     * jump_mode : 2
     * effect_days : 30
     * incentive_name : 绑定直属上级
     * jump_url : 2
     * series : ddddddddddbdwgfz
     * receive_type : 1
     * start_date : 2020-11-18 14:13:41
     * total_num : 11
     */
    public String entry_img_url;
    public long create_time;
    public String end_date;
    public String incentive_code;
    public String bg_img_url;
    public int incentive_type;
    /**
     * jump_mode is a string here, unlike the int fields around it.
     */
    public String jump_mode;
    public int effect_days;
    public String incentive_name;
    public String jump_url;
    public String series;
    public int receive_type;
    public String start_date;
    public int total_num;
    public int channel_app;//渠道来源
}
