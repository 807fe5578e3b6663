/*
 * Plain data holder for one member's accounts on two channels. Each channel has its own red_* or
 * tiktok_* avatar, name, home link, account and status fields, and they share validity times, an
 * ongoing flag and tags. AccounUnbingPopup reads tiktok_home for channel 1 and red_home otherwise.
 */
package com.draterio.app.koc.koc.entity;

import java.util.List;

/**
 * 账号信息
 */
public class KocAccountInfoEntity {
    public String red_avatar;
    public String tiktok_avatar;
    public String red_name;
    public String tiktok_name;
    public String tiktok_home;
    public String red_home;
    public String tiktok_account;
    public String red_account;
    public int red_status;
    public int tiktok_status;
    public String valid_time;
    public String expire_time;
    public boolean ongoing_flag;
    public List<KocTagItemEntity> tag_list;
}
