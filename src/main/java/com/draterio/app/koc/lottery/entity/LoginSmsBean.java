/*
 * Carries a verification code check result with its code, type and token, plus the response
 * status.
 */
package com.draterio.app.koc.lottery.entity;

/**
 * 验证码
 */
public class LoginSmsBean {

    public boolean verify_result;//认证结果
    public String verify_code_type;//验证码类型
    public String verify_code;//验证码
    public String token;//token
    public String message;
    public int code;
    public String full_message;
}
