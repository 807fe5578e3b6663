/*
 * Holds a commenter's name, nick name, head image, mobile and code, plus a long numeric id.
 */
package com.draterio.app.home.bean;

public class HmDisUserInfo {
    public String user_name;
    public String user_head_img;
    public long usr_num_id;
    public String mobile;
    public String user_code;
    public String user_nick_name;
}
