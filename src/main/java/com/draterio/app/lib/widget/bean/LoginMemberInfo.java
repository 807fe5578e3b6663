/*
 * Member record that MemberInfoUtil fills through Gson from the login component's JSON, so field
 * names must match the JSON keys. Besides the public fields, it offers a shallow clone and a
 * reflective equality check over every public field. Any public field added later is therefore
 * copied and compared without further changes.
 */
package com.draterio.app.lib.widget.bean;

import java.lang.reflect.Field;

/**
 * 登录信息
 */
public class LoginMemberInfo implements Cloneable {

    public int code;
    public String message;
    public String full_message;
    
    public String status;
    public String type;
    public String mobile;
    public String usr_no;
    public String identity_id;
    public String access_token;

    public int channel_num_id;
    public String logo;
    public String usr_name;
    public String remark;
    /**
     * Stays 0 when the JSON lacks it, and MemberInfoUtil.isLogin reads 0 as not logged in.
     */
    public int usr_num_id;
    public String adr;
    public String city_name;
    public String city_num_id;
    public String prv_name;
    public String prv_num_id;
    public String city_area_name;
    public String city_area_num_id;
    public String signature;
    public int sex_id;
    public String nick_name;
    public String birthday;
    public String available_integral;
    public String growth_value;
    public String regist_date;
    public int vip_type_num_id;
    public String vip_type_name;
    public String expire_time;
    public String buy_grade_status;
    public String buy_grade_id;
    public String effect_time;
    public String member_touchs;
    public String member_adrs;
    public String user_card_coupons;
    /**
     * 员工id
     */
    public String employee_id;

    /**
     * 1 为导购 2为店长 3为督导
     */
    public String employee_type;

    public String organization_id;
    public String organization;
    public String shop_code;
    //个性化推荐 0关闭 1打开
    public int open_personalized_recommend;

    @Override
    public Object clone() {
        // Object.clone gives a shallow copy that shares each String reference with this one; if
        // the catch runs, info stays null and null is returned.
        LoginMemberInfo info = null;
        try {
            info = (LoginMemberInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 判断实体对象是否相同
     */
    public boolean isSameContent(LoginMemberInfo params) {
        // Compares the values of all public fields; a null argument gives false.
        if (params != null) {
            return sameFields(this, params);
        }
        return false;
    }

    /**
     * Walks getFields in reflection order and stops at the first mismatch. Int fields come back
     * boxed, so equals compares values: usr_num_id 5 against 6 compares Integer 5 with Integer 6,
     * which are not equal, so the result is false. Two nulls count as equal, and an access failure
     * counts as different.
     */
    private static boolean sameFields(LoginMemberInfo a, LoginMemberInfo b) {
        for (Field field : LoginMemberInfo.class.getFields()) {
            try {
                Object x = field.get(a);
                Object y = field.get(b);
                if (x == null ? y != null : !x.equals(y)) {
                    return false;
                }
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return true;
    }
}
