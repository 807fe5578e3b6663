package com.tencent.qcloud.im.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 群成员 (xdl.app.content.group.member list): role 1 is the group owner; isSelect is the row's
 * pick in the @ list.
 */
public class ImGroupMemberListEntity implements IndexableEntity {
    public String usr_num_id;
    public String user_name;
    public String user_logo;
    public int role;
    public boolean isSelect;

    /**
     * Indexed by the member's name.
     */
    @Override
    public String getFieldIndexBy() {
        return user_name == null ? "" : user_name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }
}
