/*
 * Reply to a password-setting request: status code plus success or failure text.
 */
package com.draterio.app.login.bean;

/**
 * 设置密码返回值
 */
public class LoginSettingPwd {
    public int code;
    public String message;
    public String full_message;// 请求失败返回的错误描述
}
