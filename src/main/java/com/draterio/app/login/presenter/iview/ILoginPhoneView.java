/*
 * Callbacks for the phone login screen, covering every step it can hear about: sending the SMS
 * code, logging in, fetching and updating member info, saving the user, employee data, and WeChat
 * and QQ login. hintSmsSuccess carries the mobile number, callback id and WebView so the view can
 * answer the page that asked, while hintSmsMsg gets only a message. Employee data arrives together
 * with the member info it belongs to, and a failed login still hands over the token bean.
 */
package com.draterio.app.login.presenter.iview;

import android.webkit.WebView;

import com.draterio.app.baseresource.bean.EmployeeInfo;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.login.bean.LoginSmsBean;
import com.draterio.app.login.bean.LoginTokenBean;
import com.draterio.app.login.bean.LoginUpdateResult;

public interface ILoginPhoneView {
    // 验证码短信发送成功
    void hintSmsSuccess(LoginSmsBean msg, String mobile, String callBackId, WebView webView);

    // 验证码短信发送失败
    void hintSmsMsg(String msg);

    // 登录成功
    void loginSuccess(LoginTokenBean loginBean, WebView webView, String callbackId);

    // 登录失败
    void loginError(String s, LoginTokenBean loginBean, WebView webView, String callbackId);

    // 获取会员信息成功
    void getMemberInfoSuccess(LoginMemberInfo memberInfo);

    // 获取会员信息失败
    void onMemberInfoError(String msg);

    // 更新用户数据
    void updateMemberInfoSuccess(LoginUpdateResult updateResult,LoginMemberInfo memberInfo);

    // 更新用户数据错误
    void updateMemberInfoError(String msg);

    // 保存用户信息成功
    void onSaveUserSuccess();

    // 保存用户信息失败
    void onSaveUserError(String msg);

    // 获取员工数据
    void onEmployeeInfo(EmployeeInfo employeeInfo, LoginMemberInfo memberInfo);

    // 微信登录
    void onLoginWxSuccess(LoginTokenBean loginTokenBean);

    // 微信登录
    void onLoginWxError(String msg);

    // QQ登录
    void onLoginQqSuccess(LoginTokenBean loginTokenBean);

    // QQ登录
    void onLoginQqError(String msg);
}
