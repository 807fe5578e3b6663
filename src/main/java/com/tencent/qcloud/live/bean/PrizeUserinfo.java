/*
 * User profile record in which every field, including ids, sex_id and available_integral, is a
 * String, so numeric values must be parsed before arithmetic. It holds personal data such as
 * mobile, address and id_card.
 */
package com.tencent.qcloud.live.bean;

public class PrizeUserinfo {

    public String usr_num_id;
    public String user_name;
    public String mobile;
    public String address;
    public String id_card;
    public String vip_type_num_id;
    public String vip_type_name;
    public String user_type_id;
    public String user_type_name;
    public String sex_id;
    public String user_head_img;
    public String user_code;
    public String signature;
    public String usr_no;
    public String nick_name;
    public String available_integral;
    public String user_nick_name;
}
