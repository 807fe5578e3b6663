/*
 * Reply to saving login or store information; Gson fills fullMessage from the full_message key.
 */
package com.draterio.app.login.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 保存用户登录信息和保存门店信息
 */
public class LoginUpdateResult {
    public int code;
    public String message;
    @SerializedName("full_message")
    public Object fullMessage;
}
