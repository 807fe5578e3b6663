package com.draterio.app.storeinfo.entity;

/**
 * desc: 我的卡包购卡记录
 */

public class BuyCardRecordItem {

    /**
     * All fields are kept as strings as received, including times and status flags.
     */
    public String usr_num_id;         //会员id
    public String type;               //卡类型
    public String create_dtme;        //创建时间
    public String activation_user;    //激活用户
    public String return_dtme;        //退卡时间
    public String activation_code;    //激活码
    public String activation_user_name;   //激活用户姓名（手机后4位）
    public String activation_user_nick_name;   //激活用户昵称（手机后4位）
    public String is_activation;      //是否激活
    public String activation_time;    //激活(兑换)时间
    public String return_status;      //是否被退
    /**
     * Server time, given so times can be compared against it rather than against the device clock.
     */
    public String system_time;        //当前系统时间
    public String sales_dtme;         //购卡时间
    public String tml_num_id;         //会籍id(购卡方)
    public String shop_id;    //门店id
}
