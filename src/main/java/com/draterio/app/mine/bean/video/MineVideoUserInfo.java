/*
 * Identity and display fields of a video's author, each kept as a string.
 */
package com.draterio.app.mine.bean.video;

public class MineVideoUserInfo {

    public String user_code;
    public String user_nick_name;
    public String user_name;
    public String mobile;
    public String user_head_img;
    public String usr_num_id;
}
