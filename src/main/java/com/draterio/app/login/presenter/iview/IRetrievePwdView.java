/*
 * Callbacks that LoginRetrievePresenter drives for the forgot-password flow; the SMS callbacks
 * return the caller's WebView and callback id, while the password-setting ones get only a message.
 */
package com.draterio.app.login.presenter.iview;

import android.webkit.WebView;

import com.draterio.app.login.bean.LoginSmsBean;

public interface IRetrievePwdView {
    // 验证码短信发送成功
    void onSmsSuccess(LoginSmsBean loginSmsBean, WebView webView, String callbackId);

    // 验证码短信发送失败
    void onSmsError(String smsError, WebView webView, String callbackId);

    // 设置密码成功
    void onSettingPwdSuccess(String smsError);

    // 设置密码失败
    void onSettingPwdError(String smsError);
}
