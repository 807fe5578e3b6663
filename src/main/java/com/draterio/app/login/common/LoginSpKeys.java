/*
 * Names the preference file and the keys under which SpMemberInfo stores the token, phone and
 * member JSON.
 */
package com.draterio.app.login.common;

public interface LoginSpKeys {
    //缓存文件
    String LOGIN_SP_NAME = "login_sp_name";
    //登录成功的accessToken
    String LOGIN_ACCESS_TOKEN = "login_Access_Token";
    //手机
    String LOGIN_MEMBER_PHONE = "login_member_phone";
    //用户信息
    String LOGIN_USER_INFO = "login_user_info";
}
