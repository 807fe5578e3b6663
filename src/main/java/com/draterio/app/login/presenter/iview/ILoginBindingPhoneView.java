/*
 * Callbacks for the phone-binding screen: the bind result or its error, the SMS-code outcome
 * carried back with the requesting WebView and callback id, and the member info lookup or its
 * error.
 */
package com.draterio.app.login.presenter.iview;

import android.webkit.WebView;

import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.login.bean.LoginBindingInfo;
import com.draterio.app.login.bean.LoginSmsBean;

public interface ILoginBindingPhoneView {

    void onBindingSuccess(LoginBindingInfo loginBindingInfo);

    void onBindingError(String msg);

    void hintSmsSuccess(LoginSmsBean loginSmsBean, WebView webView, String callbackId);

    void hintSmsMsg(String msg, WebView webView, String callbackId);

    void onMemberInfoSuccess(LoginMemberInfo tokenBean);

    void onMemberInfoError(String msg);

}
