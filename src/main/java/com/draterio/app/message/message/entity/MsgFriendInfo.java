/*
 * One recommended friend as Gson decodes it from the friend-list reply, with field names matching
 * the JSON keys.
 */
package com.draterio.app.message.message.entity;

import com.draterio.app.baseresource.bean.BrCharacterRoles;

import java.util.List;

public class MsgFriendInfo {

    public String logo;
    public String nick_name;
    public String book_name;
    /**
     * The registration and follow flags stay as the raw strings from the reply, so compare them as
     * strings, not as booleans.
     */
    public String is_regist;
    public String is_concern;
    public String usr_num_id;
    public String book_mobile;
    public String sex;
    public String type;
    public String count;
    public String adr;
    public String prv_num_id;
    public String name_pinyin;
    /**
     * Gson leaves tag false when the key is absent.
     */
    public boolean tag;

    //用户角色信息
    public List<BrCharacterRoles> user_roles;


    @Override
    public String toString() {
        return "MsgFriendInfo{" +
                "logo='" + logo + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", book_name='" + book_name + '\'' +
                ", is_regist='" + is_regist + '\'' +
                ", is_concern='" + is_concern + '\'' +
                ", usr_num_id='" + usr_num_id + '\'' +
                ", book_mobile='" + book_mobile + '\'' +
                ", sex='" + sex + '\'' +
                ", type='" + type + '\'' +
                ", count='" + count + '\'' +
                ", adr='" + adr + '\'' +
                ", prv_num_id='" + prv_num_id + '\'' +
                ", name_pinyin='" + name_pinyin + '\'' +
                ", user_roles=" + user_roles +
                '}';
    }
}
