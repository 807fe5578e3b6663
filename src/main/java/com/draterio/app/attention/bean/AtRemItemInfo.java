/*
 * Describes one recommended user row. It carries the follow flag is_concern, which AtItemCombine
 * rewrites after a follow or unfollow succeeds, and a click callback that the combine sets before
 * the row is built.
 */
package com.draterio.app.attention.bean;

import com.draterio.app.baseresource.bean.BrCharacterRoles;

import java.util.List;

public class AtRemItemInfo {

    // 用户头像
    public String logo;
    // 用户昵称
    public String nick_name;
    // 用户性别
    public String sex;
    // 用户id
    public String usr_num_id;
    public String count;
    // 是否关注
    public String is_concern;
    public String book_name;
    // 地址
    public String adr;
    // 类型
    public String type;
    // 用户角色
    public List<BrCharacterRoles> user_roles;
    public String is_follow;
    // 列表首项/末项标记
    public boolean startTag, endTag;
    // 电话
    public String book_mobile;

    public AtRemEvent itemEvent;

    /**
     * Implemented by AtItemCombine, which opens the user's profile or sends a follow or unfollow
     * request chosen from is_concern.
     */
    public interface AtRemEvent{

        void onOpenUserClick(AtRemItemInfo itemInfo);

        void onItemClick(AtRemItemInfo itemInfo);
    }
}
