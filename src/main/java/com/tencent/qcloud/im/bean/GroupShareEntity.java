package com.tencent.qcloud.im.bean;

/**
 * A shared group as its invitation shows it (xdl.app.content.group.share): the group, its owner
 * and whether the user is already in it.
 */
public class GroupShareEntity {
    public String group_name;
    public String group_avatar;
    public String group_introduction;
    public String member_num;
    public String group_max_num;
    public boolean is_join;
    public String master_usr_num_id;
    public String master_name;
    public String master_logo;
}
