package com.draterio.app.storeinfo.entity;

/**
 * desc：授权码
 */

public class ActivationCodeEntity {

    /**
     * All fields stay strings exactly as received, so flags such as is_activation are compared as
     * text.
     */
    public String type;               //卡类型
    public String usr_num_id;         //会员id
    public String tml_num_id;         //会籍id(购卡方)
    public String activation_code;         //激活码
    public String is_activation;      //是否激活
    public String return_status;      //是否被退
    public String activation_time;    //购卡激活时间
}
