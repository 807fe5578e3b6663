/*
 * Plain fields for one activity: code, name, description, rules, award, status and user status,
 * and a validity window. It also carries a current-time string, a down_timer count, a join flag
 * and a list of bound accounts.
 */
package com.draterio.app.koc.koc.entity;

import java.util.List;

/**
 * 活动详情
 */
public class KocActivityDetailResult {
    public String head_img_url;
    public String activity_code;
    public String activity_name;
    public String activity_desc;
    public int status;
    public int user_status;
    public String valid_time;
    public String expire_time;
    public String activity_rule;
    public String activity_award;
    public String current_time;
    public long down_timer;
    public boolean join_flag;
    public List<KocBindUserEntity> account_list;
}
