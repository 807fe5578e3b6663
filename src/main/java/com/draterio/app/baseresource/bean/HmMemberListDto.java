/*
 * One membership type: title, icon and background images, the app page it binds to, and
 * is_disabled as an int flag.
 */
package com.draterio.app.baseresource.bean;

/**
 * @function: 会员数据实体
 */
public class HmMemberListDto {

    public String app_bind_page;
    public String create_time;
    public String id;
    public int is_disabled;
    public String member_background_image;
    public String member_card_background;

    public String member_icon;
    public int member_type;
    public String title;

}
