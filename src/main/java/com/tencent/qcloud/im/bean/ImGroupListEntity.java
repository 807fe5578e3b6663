package com.tencent.qcloud.im.bean;

/**
 * 群聊 of the group list (xdl.app.content.group.list): member_num and group_max_num are the
 * member count and the limit (a full group takes no one), is_join whether the user is in it.
 */
public class ImGroupListEntity {
    public String group_external_id;
    public String group_name;
    public String group_avatar;
    public String group_notification;
    public String member_num;
    public String group_max_num;
    public boolean is_join;
}
