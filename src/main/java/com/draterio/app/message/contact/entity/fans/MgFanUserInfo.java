/*
 * Profile fields of one fan as read from the fans list reply, held in each entry's user_detail.
 */
package com.draterio.app.message.contact.entity.fans;

import com.draterio.app.baseresource.bean.BrCharacterRoles;

import java.util.List;

/**
 * 粉丝的用户信息
 */
public class MgFanUserInfo {
    public String nick_name;
    public String usr_name;
    public String mobile_phone;
    public String user_face;
    public List<BrCharacterRoles> user_roles;
}
