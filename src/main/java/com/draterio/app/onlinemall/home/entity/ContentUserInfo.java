/*
 * Holds the user details attached to a content item: the user code, head image, names, usr_num_id
 * and mobile number.
 */
package com.draterio.app.onlinemall.home.entity;

public class ContentUserInfo {
    //用户编号
    public String user_code;
    public String user_head_img;
    public String user_name;
    public String user_nick_name;
    public String usr_num_id;
    //用户电话号码
    public String mobile;
}
