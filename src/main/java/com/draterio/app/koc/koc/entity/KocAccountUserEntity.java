/*
 * Holds one account's avatar, nickname, id, channel, message and main link. AccounUserInfoPopup
 * displays it and posts its channel.
 */
package com.draterio.app.koc.koc.entity;

/**
 * 账号User信息
 */
public class KocAccountUserEntity {
    public String head_img_url;
    public String nick_name;
    public String account_id;
    public int channel;
    public String message;
    public String main_url;
}
