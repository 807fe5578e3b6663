package com.draterio.app.message.contact.entity.fans;

/**
 * 粉丝 (findNewFanListInfo): user_stauts 0 未关注 1 已关注 2 互相关注, is_follow 3 可回关.
 */
public class MgFanInfo {
    public String user_code;
    public String user_stauts;
    public String is_follow;
    public MgFanUserInfo user_detail;
}
