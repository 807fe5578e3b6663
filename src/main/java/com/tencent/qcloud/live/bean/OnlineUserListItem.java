/*
 * Online user entry in which every field except code is a String.
 */
package com.tencent.qcloud.live.bean;

public class OnlineUserListItem {

    public String usr_num_id;
    public String nick_name;
    public String avatar;
    public String mobile_phone;
    public String last_updater;
    public String status;
    public String status_title;
    public int code;
    public String series;
    public String room_no;
    /**
     * 0 and 1 arrive as text, so compare with string values rather than ints.
     */
    public String online_status;//	String	状态（0：退出；1：在线）

}
