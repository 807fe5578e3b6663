/*
 * Model for one bound contact method in the binding query reply, one entry of
 * LoginMannerResult.list.
 */
package com.draterio.app.setting.entity;

/**
 * 类描述：我的-安全中心-绑定方式
 *
 */
public class LoginMannerInfo {
    /**
     * series :
     * touch_type_num_id : 32
     * touch_type_name : 微信方式
     * contact_no : 绑定的身份信息的标示
     * sub_contact_no : null
     * contact_image : null
     * contact_nickname :
     * service_id : null
     * channel_num_id : null
     * status_id : 120001
     * verify_sign : 0
     * cancelsign : true
     */

    public String series;
    /**
     * This is parsed as an int, so a reply without this key leaves 0.
     */
    public int touch_type_num_id;
    public String touch_type_name;
    public String contact_no;
    public String sub_contact_no;
    public String contact_image;
    public String contact_nickname;
    public String service_id;
    public String channel_num_id;
    /**
     * status_id and verify_sign are ints as well, so a missing key leaves 0.
     */
    public int status_id;
    public int verify_sign;
    /**
     * This is kept as a String even though the sample shows true, so callers compare text, not a
     * boolean.
     */
    public String cancelsign;

    @Override
    public String toString() {
        // Of all the fields, only contact_no is quoted in the output.
        return "LoginMannerInfo{" +
                "series=" + series +
                ", touch_type_num_id=" + touch_type_num_id +
                ", touch_type_name=" + touch_type_name +
                ", contact_no='" + contact_no + '\'' +
                ", sub_contact_no=" + sub_contact_no +
                ", contact_image=" + contact_image +
                ", contact_nickname=" + contact_nickname +
                ", service_id=" + service_id +
                ", channel_num_id=" + channel_num_id +
                ", status_id=" + status_id +
                ", verify_sign=" + verify_sign +
                ", cancelsign=" + cancelsign +
                '}';
    }
}
