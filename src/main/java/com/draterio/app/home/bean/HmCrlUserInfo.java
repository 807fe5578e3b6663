/*
 * Holds a user's nick name, code and head image URL as strings.
 */
package com.draterio.app.home.bean;

public class HmCrlUserInfo {
    public String user_nick_name;
    public String user_code;
    public String user_head_img;
}
