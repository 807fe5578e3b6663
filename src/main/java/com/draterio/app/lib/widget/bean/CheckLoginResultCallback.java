/*
 * Login-check callback that is told whether a login flow was just completed.
 */
package com.draterio.app.lib.widget.bean;

/**
 * 登录信息结果回调
 */
public interface CheckLoginResultCallback {
    void callback(boolean isLogin);
}
