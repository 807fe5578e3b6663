package com.draterio.app.fan.bean;

import com.draterio.app.baseresource.bean.BrCharacterRoles;

import java.util.List;

/**
 * 人气榜单
 */
public class FanRemItemInfo {

    /**
     * user_roles : [{"oss":"","role_code":"WEB_IN_STATION","role_name":"站内信"}]
     * is_concern : 0
     * usr_num_id : 3772
     * book_name :
     * book_mobile :
     * is_follow : 0
     * nick_name : 神秘用户
     * count :
     * logo :
     * sex :
     * adr :
     * type :
     */

    public String nick_name;
    /**
     * "0" means not followed; FanCombine sets it to "1" after a follow and "0" after a cancel.
     */
    public String is_concern;
    /**
     * Used as both the follow target and the user page id.
     */
    public String usr_num_id; //卡录用户
    public String book_name;
    public String book_mobile;
    public String is_follow;
    public String logo;
    public String sex;
    public String count;
    public String adr;
    public String type;
    /**
     * Flags on this item; startTag is set by FanCombine on the first recommended row only.
     */
    public boolean endTag; //更多榜单标签
    public boolean startTag; //热门榜单标签（插入假item实体类）
    public List<BrCharacterRoles> user_roles;

    /**
     * Set by FanCombine before the floor is built; clicks on the row go through it.
     */
    public FanRemEvent itemEvent;

    public interface FanRemEvent {
        /**
         * 关注或取消
         * @param fanRemItemInfo
         */
        void onItemClick(FanRemItemInfo fanRemItemInfo);

        /**
         * 跳转用户主页
         * @param fanRemItemInfo
         */
        void onOpenUserClick(FanRemItemInfo fanRemItemInfo);
    }
}
