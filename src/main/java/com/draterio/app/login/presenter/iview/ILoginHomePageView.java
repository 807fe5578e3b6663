/*
 * Callbacks for the login home page, reporting WeChat and QQ login results, both delivered as
 * LoginWxBean, and the member info lookup, with errors as message strings.
 */
package com.draterio.app.login.presenter.iview;

import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.login.bean.LoginWxBean;

public interface ILoginHomePageView {
    // 微信登录
    void onLoginWxSuccess(LoginWxBean loginWxBean);

    // 微信登录
    void onLoginWxError(String msg);

    // QQ登录
    void onLoginQqSuccess(LoginWxBean loginQqBean);

    // QQ登录
    void onLoginQqError(String msg);

    void onMemberInfoSuccess(LoginMemberInfo tokenBean);

    void onMemberInfoError(String msg);
}
