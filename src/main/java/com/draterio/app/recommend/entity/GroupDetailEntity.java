/*
 * Describes a group and its master; is_join is a boolean, while group_max_num and member_num are
 * Strings that must be parsed before any numeric comparison.
 */
package com.draterio.app.recommend.entity;

public class GroupDetailEntity {
    public String group_avatar;
    public String group_external_id;
    public String group_introduction;
    public String group_max_num;
    public String group_name;
    public String group_notification;
    public String id;
    public boolean is_join;
    public String master_logo;
    public String master_mobile;
    public String master_name;
    public String master_usr_num_id;
    public String member_num;
}
