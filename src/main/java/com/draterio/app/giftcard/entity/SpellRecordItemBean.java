/*
 * One group-buy record: status, times, head details and the member list as SpellRecordUsersBean
 * entries. is_head is an int flag here, unlike the boolean is_expired, and all times are strings.
 */
package com.draterio.app.giftcard.entity;

import java.util.List;

public class SpellRecordItemBean {
    public boolean is_expired;
    public int activity_id;
    public String group_code;
    public int group_status;
    public String group_create_time;
    public String group_effective_success_time;
    public String activity_name;
    public String current_time;
    public String group_expired_time;
    public String head_avatar;
    public int can_groups_users;
    public String head_user_code;
    public int is_head;
    public List<SpellRecordUsersBean> group_user_models;
}
