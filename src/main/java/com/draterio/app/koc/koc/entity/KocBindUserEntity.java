/*
 * Carries the same account fields as KocAccountUserEntity except message, and is listed in
 * KocActivityDetailResult.account_list.
 */
package com.draterio.app.koc.koc.entity;

/**
 * 绑定的账号User信息
 */
public class KocBindUserEntity {
    public String head_img_url;
    public String nick_name;
    public String account_id;
    public int channel;
    public String main_url;
}
