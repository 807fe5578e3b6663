/*
 * Holds the reply to a WeChat or QQ login: status and messages, user names and open id, the app
 * access token with its expiry, and the third-party contact, token and type. It mirrors
 * LoginTokenBean except that it adds open_id, has no verify_result and keeps the long expiry as a
 * String, so the two are not interchangeable when parsing.
 */
package com.draterio.app.login.bean;

/**
 * 微信qq登录返回值
 */
public class LoginWxBean {
    public int code;
    public String message;
    public String full_message;// 请求失败返回的错误描述
    public String usr_name;
    public String nick_name;
    public String open_id;
    public String access_token;
    public String expire_time;
    public String expire_time_long;
    public String third_contact_no;
    public String third_access_token;//第三方令牌
    public String third_contact_type;//第三方类型

    public String qq_access_token;
    public String qq_openid;

    //设置属性值方便登录保存用户信息
    public boolean isWx = false;//默认不是微信登录

    /**
     * Prints every field except open_id and isWx.
     */
    @Override
    public String toString() {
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
