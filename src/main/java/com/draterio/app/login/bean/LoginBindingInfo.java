/*
 * Holds the reply to binding a phone number to a third-party login: status code, messages, user
 * names, and an access token with its expiry.
 */
package com.draterio.app.login.bean;

public class LoginBindingInfo {
        public int code;
        public String message;
        public String full_message;// 请求失败返回的错误描述
        public String usr_name;
        public String nick_name;
        public String access_token;
        public String expire_time;
        /**
         * This expiry is text here, whereas LoginTokenBean keeps its field of the same name as an
         * int.
         */
        public String expire_time_long;

        @Override
        public String toString() {
                return "LoginBindingInfo{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", full_message='" + full_message + '\'' +
                    ", usr_name='" + usr_name + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", access_token='" + access_token + '\'' +
                    ", expire_time='" + expire_time + '\'' +
                    ", expire_time_long='" + expire_time_long + '\'' +
                    '}';
        }
}
