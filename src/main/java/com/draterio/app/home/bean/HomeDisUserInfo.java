/*
 * Profile of the user attached to a discussion item, holding codes, names, avatar, type and VIP
 * details. Fields are public and unchecked, and toString prints them all.
 */
package com.draterio.app.home.bean;

public class HomeDisUserInfo {
    public String user_code;
    public String user_name;
    public String sex_id;
    public String user_head_img;
    public String user_type_id;
    public String user_type_name;
    public String user_nick_name;
    public String mobile;
    public String usr_no;
    public String vip_type_name;
    public long vip_type_num_id;
    /**
     * available_integral, signature and id_card are typed Object, so they accept any value;
     * callers must check the runtime type before using one.
     */
    public Object available_integral;
    public long usr_num_id;
    public Object signature;
    public String address;
    public Object id_card;

    /**
     * toString quotes only the first seven fields; mobile, usr_no and the rest print bare, for
     * example mobile=null when unset.
     */
    @Override
    public String toString() {
        return "HomeDisUserInfo{" +
                "user_code='" + user_code + '\'' +
                ", user_name='" + user_name + '\'' +
                ", sex_id='" + sex_id + '\'' +
                ", user_head_img='" + user_head_img + '\'' +
                ", user_type_id='" + user_type_id + '\'' +
                ", user_type_name='" + user_type_name + '\'' +
                ", user_nick_name='" + user_nick_name + '\'' +
                ", mobile=" + mobile +
                ", usr_no=" + usr_no +
                ", vip_type_name=" + vip_type_name +
                ", vip_type_num_id=" + vip_type_num_id +
                ", available_integral=" + available_integral +
                ", usr_num_id=" + usr_num_id +
                ", signature=" + signature +
                ", address=" + address +
                ", id_card=" + id_card +
                '}';
    }
}
