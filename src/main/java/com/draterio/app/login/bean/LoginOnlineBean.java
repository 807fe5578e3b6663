/*
 * Wraps a quick-login reply: status code, message, and member card data.
 */
package com.draterio.app.login.bean;

/**
 * 快速登录返回值
 */
public class LoginOnlineBean{
    public int code;
    public String message;
    public LoginOnlineInfo data;
    public Object full_message;
}
