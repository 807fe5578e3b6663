/*
 * Describes one followed user row: who the user is, the follow-state codes is_follow and
 * user_stauts, and the click callback. AtItemCombine reads is_follow to choose follow or unfollow,
 * then rewrites both codes in place once the request succeeds.
 */
package com.draterio.app.attention.bean;

import com.draterio.app.baseresource.bean.BrCharacterRoles;

import java.util.List;

public class AttentionUsersInfo {

    public int id;
    // 被关注人用户code
    public String concerned_users_code;
    // 被关注人姓名
    public String concerned_users_name;
    // 被关注人头像
    public String concerned_users_img;
    // 1：已关注 0：未关注 2：互相关注
    public String is_follow;
    // 昵称
    public String concerned_users_nick_name;
    // 用户备注
    public String user_remark;
    // 用户角色
    public List<BrCharacterRoles> user_roles;
    // 用户状态
    public String user_stauts;
    /**
     * Set to the combine before the floor is built, so the row's clicks reach onOpenUserClick and
     * onItemClick.
     */
    public MineAttentionEvent itemEvent;

    /**
     * Leaves out user_stauts and itemEvent, so the printed text shows neither the status code nor
     * the callback.
     */
    @Override
    public String toString() {
        return "AttentionUsersInfo{" +
                "id=" + id +
                ", concerned_users_code='" + concerned_users_code + '\'' +
                ", concerned_users_name='" + concerned_users_name + '\'' +
                ", concerned_users_img='" + concerned_users_img + '\'' +
                ", is_follow='" + is_follow + '\'' +
                ", concerned_users_nick_name='" + concerned_users_nick_name + '\'' +
                ", user_remark='" + user_remark + '\'' +
                ", user_roles=" + user_roles +
                '}';
    }

    public interface MineAttentionEvent{

        void onOpenUserClick(AttentionUsersInfo usersInfo);

        void onItemClick(AttentionUsersInfo usersInfo);
    }
}
