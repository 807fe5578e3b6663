/*
 * Callbacks a view implements to hear how an account login went: the token with the WebView and
 * callback id to answer, member info, employee info, and errors as plain messages.
 */
package com.draterio.app.login.presenter.iview;

import android.webkit.WebView;

import com.draterio.app.baseresource.bean.EmployeeInfo;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.login.bean.LoginTokenBean;

public interface ILoginAccountView {

    void onLoginSuccess(LoginTokenBean loginTokenBean, WebView webView, String callbackId);

    void onLoginError(String msg);

    void getMemberInfoSuccess(LoginMemberInfo memberInfo);

    void onMemberInfoError(String msg);

    void onEmployeeInfo(EmployeeInfo employeeInfo);
}
