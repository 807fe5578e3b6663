/*
 * Holds a login result together with the member's profile: status code and messages, access token,
 * ids, names, contact details, region, points, coupon and address counts, growth value, and
 * membership grade and time fields. Most values are Strings, while code, usr_num_id,
 * channel_num_id, vip_type_num_id and sex_id are ints. toString prints every field on one line,
 * including access_token and mobile.
 */
package com.draterio.app.storeinfo.entity;

/**
 * desc：LoginMemberInfo
 */
public class LoginMemberInfo {

    /** status，1成功，0失败 */
    public int code;
    public String message;
    public String full_message;
    /**
     * Carried as plain text and included in the toString output.
     */
    public String access_token;
    /** 会籍id */
    public int usr_num_id;
    public int channel_num_id;
    public String usr_no;
    public String usr_name;
    public String nick_name;
    public String logo;
    public String mobile;
    /**
     * Int id of the vip type, whose name is held separately in vip_type_name.
     */
    public int vip_type_num_id;
    public String vip_type_name;
    public String identity_id;
    public String signature;
    public String remark;
    /**
     * Kept as text, so no date type or format is enforced.
     */
    public String birthday;
    public String regist_date;
    /** 省份名称 */
    public String prv_name;
    /** 省份id */
    public String prv_num_id;
    /**
     * The region ids here are Strings, unlike the int ids with the same names in AddressInfoBean.
     */
    public String city_num_id;
    public String city_name;
    public String city_area_num_id;
    public String city_area_name;
    /** 性别，1:男，2：女 */
    public int sex_id;
    /** 地址 */
    public String adr;
    /** 可用积分 */
    public String available_integral;
    /** 卡包优惠券数量 */
    public String user_card_coupons;
    /** 成长值 */
    public String growth_value;
    /** 收获地址数量 */
    public String member_adrs;
    public String member_touchs;
    /** 会员状态 */
    public String buy_grade_status;
    public String buy_grade_id;
    /**
     * Time fields here are plain strings, so comparing effect_time with expire_time needs parsing
     * first.
     */
    public String effect_time;
    /** 玖玖会员到期时间 */
    public String expire_time;

    /**
     * Wraps every String field in single quotes and prints int fields bare, so a null String shows
     * as 'null'.
     */
    @Override
    public String toString() {
        return "LoginMemberInfo{" +
               "code=" + code +
                       ", message='" + message + '\'' +
                       ", full_message='" + full_message + '\'' +
                       ", access_token='" + access_token + '\'' +
                       ", usr_num_id=" + usr_num_id +
                       ", channel_num_id=" + channel_num_id +
                       ", usr_no='" + usr_no + '\'' +
                       ", usr_name='" + usr_name + '\'' +
                       ", nick_name='" + nick_name + '\'' +
                       ", logo='" + logo + '\'' +
                       ", mobile='" + mobile + '\'' +
                       ", vip_type_num_id=" + vip_type_num_id +
                       ", vip_type_name='" + vip_type_name + '\'' +
                       ", identity_id='" + identity_id + '\'' +
                       ", signature='" + signature + '\'' +
                       ", remark='" + remark + '\'' +
                       ", birthday='" + birthday + '\'' +
                       ", regist_date='" + regist_date + '\'' +
                       ", prv_name='" + prv_name + '\'' +
                       ", prv_num_id='" + prv_num_id + '\'' +
                       ", city_num_id='" + city_num_id + '\'' +
                       ", city_name='" + city_name + '\'' +
                       ", city_area_num_id='" + city_area_num_id + '\'' +
                       ", city_area_name='" + city_area_name + '\'' +
                       ", sex_id=" + sex_id +
                       ", adr='" + adr + '\'' +
                       ", available_integral='" + available_integral + '\'' +
                       ", user_card_coupons='" + user_card_coupons + '\'' +
                       ", growth_value='" + growth_value + '\'' +
                       ", member_adrs='" + member_adrs + '\'' +
                       ", member_touchs='" + member_touchs + '\'' +
                       ", buy_grade_status='" + buy_grade_status + '\'' +
                       ", buy_grade_id='" + buy_grade_id + '\'' +
                       ", effect_time='" + effect_time + '\'' +
                       ", expire_time='" + expire_time + '\'' +
                       '}';
    }
}
