/*
 * Reply model for the QQ or WeChat authorization login, with public fields named after the JSON
 * keys that Gson fills.
 */
package com.draterio.app.setting.entity;

/**
 * 类描述：我的-安全中心-绑定方式
 *
 */
public class LoginAuthorizeInfo {

    /**
     * code : 0
     * message : 绑定微信已成功.
     * full_message :
     * usr_name :
     * nick_name :
     * access_token :
     * expire_time :
     * expire_time_long :
     * third_contact_no :
     * third_access_token :
     * qq_access_token：qq的access_token;
     * qq_openid：qq的openid
     * third_contact_type : 微信方式 32；　qq方式 33
     */

    public int code;
    public String message;
    public String full_message;
    public String usr_name;
    public String nick_name;
    /**
     * BindingMannerPresenter shows the already-bound toast when this is non-empty, and it hands
     * the model to the view only when this is empty.
     */
    public String access_token;
    public String expire_time;
    public String expire_time_long;
    public String third_contact_no;
    public String third_access_token;
    public String third_contact_type;

    /**
     * When the category is 33, BindingMannerPresenter overwrites these two from the QQ SDK result.
     * Otherwise they keep whatever the reply held.
     */
    public String qq_access_token;
    public String qq_openid;

    @Override
    public String toString() {
        // The label reads LoginWxBean, not the class name, so log searches must use that text.
        return "LoginWxBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", usr_name='" + usr_name + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", access_token='" + access_token + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", expire_time_long='" + expire_time_long + '\'' +
                ", third_contact_no='" + third_contact_no + '\'' +
                ", third_access_token='" + third_access_token + '\'' +
                ", third_contact_type='" + third_contact_type + '\'' +
                ", qq_access_token='" + qq_access_token + '\'' +
                ", qq_openid='" + qq_openid + '\'' +
                '}';
    }
}
