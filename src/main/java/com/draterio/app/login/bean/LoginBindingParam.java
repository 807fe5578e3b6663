/*
 * Carries the phone number and one third-party login parameter for a binding request.
 */
package com.draterio.app.login.bean;

public class LoginBindingParam {
    public String phone;//注册手机号
    public String mWXQQParam;

    @Override
    public String toString() {
        return "LoginBindingParam{" +
                "phone='" + phone + '\'' +
                ", mWXQQParam=" + mWXQQParam +
                '}';
    }
}
