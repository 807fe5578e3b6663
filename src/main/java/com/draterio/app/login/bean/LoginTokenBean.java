/*
 * Holds a login reply: status and messages, user names, the access token with its expiry, and any
 * third-party or QQ credentials. isWx starts false and is not filled from the reply fields, so
 * code that saves the user must set it for a WeChat login.
 */
package com.draterio.app.login.bean;

/**
 * 登录返回值
 */
public class LoginTokenBean {
        public int code;
        public String message;
        public String full_message;// 请求失败返回的错误描述
        public boolean verify_result;
        public String usr_name;
        public String nick_name;
        public String access_token;
        public String expire_time;
        /**
         * This is numeric here, while LoginBindingInfo and LoginWxBean keep the long expiry as a
         * String.
         */
        public int expire_time_long;
        public String third_contact_no;
        public String third_access_token;//第三方令牌
        public String third_contact_type;//第三方类型
        public String qq_access_token;
        public String qq_openid;
        public boolean isWx = false;//默认不是微信登录,设置属性值方便登录保存用户信息

        /**
         * Leaves out verify_result, the two QQ fields and isWx, so logs show none of them.
         */
        @Override
        public String toString() {
                return "LoginTokenBean{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", full_message='" + full_message + '\'' +
                    ", usr_name='" + usr_name + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", access_token='" + access_token + '\'' +
                    ", expire_time='" + expire_time + '\'' +
                    ", expire_time_long=" + expire_time_long +
                    ", third_contact_no='" + third_contact_no + '\'' +
                    ", third_access_token='" + third_access_token + '\'' +
                    ", third_contact_type='" + third_contact_type + '\'' +
                    '}';
        }
}
