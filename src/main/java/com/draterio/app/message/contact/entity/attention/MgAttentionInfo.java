/*
 * Holds one followed user: public string fields for code, name, nickname and image, the follow
 * statuses as strings, and the user's role list.
 */
package com.draterio.app.message.contact.entity.attention;

import com.draterio.app.baseresource.bean.BrCharacterRoles;

import java.util.List;

/**
 * 关注的人 (getUserConcernLists): is_follow 0 未关注 1 已关注 2 互相关注, user_stauts 3 对方已关注.
 */
public class MgAttentionInfo {
    public String concerned_users_code;
    public String concerned_users_name;
    public String concerned_users_nick_name;
    public String concerned_users_img;
    public String is_follow;
    public String user_stauts;
    public List<BrCharacterRoles> user_roles;
}
