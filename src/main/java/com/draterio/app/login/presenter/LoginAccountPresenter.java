/*
 * Sends the account login request and the follow-up member requests through
 * NetworkHelperUtil.queryKLCWApi and reports results to an ILoginAccountView. Each method builds a
 * JSON body and posts it to a named API. In onSuccess it parses the reply with Gson and treats a
 * non-zero code as an error whose message goes to the view. requestLogin carries the WebView and
 * page callback through to onLoginSuccess, while updateUserSelectLabels and saveUserLoginInfo
 * ignore every outcome. Replies arrive asynchronously, and no method here starts another.
 */
package com.draterio.app.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.EmployeeResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.login.bean.LoginTokenBean;
import com.draterio.app.login.presenter.iview.ILoginAccountView;
import com.draterio.app.login.utils.LoginUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAccountPresenter {
    private static final String TAG = "xp";
    /**
     * Held weakly so the presenter does not keep the Context from being garbage collected.
     */
    private final WeakReference<Context> mContext;
    /**
     * May be null; every callback that reports to the view checks it first.
     */
    private final ILoginAccountView loginView;

    public LoginAccountPresenter(Context context, ILoginAccountView loginView) {
        this.mContext = new WeakReference<>(context);
        this.loginView = loginView;
    }

    /**
     * 登录
     *
     * @param account       账号
     * @param password      密码
     * @param webView
     * @param verifyResult
     * @param callback
     */
    public void requestLogin(String account, String password, WebView webView, String verifyResult, String callback) {
        // JSONObject.put throws only for a null name or a non-finite number. The keys here are
        // non-null literals, so the empty catch blocks in this class are not expected to run.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
            jsonObject.put("password", password);
            // The captcha result from the verification page goes out in the same request as the
            // credentials.
            jsonObject.put("captcha_verify_param", verifyResult);
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("gb.member.new.password.newlogin", jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        // An empty body is dropped before Gson, which would return null for it. In
                        // that case no view method is called.
                        if (loginView == null || TextUtils.isEmpty(data)) {
                            return;
                        }

                        LoginTokenBean loginMemberInfo = new Gson().fromJson(data, LoginTokenBean.class);
                        // A reply that parses but carries a non-zero code is a rejected login, and
                        // its message is shown as the error.
                        if (loginMemberInfo.code != 0) {
                            loginView.onLoginError(loginMemberInfo.message);
                        } else {
                            // Only the success path passes the WebView and callback back; both
                            // error paths drop them.
                            loginView.onLoginSuccess(loginMemberInfo, webView, callback);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (loginView != null) {
                            // A transport failure reports the CCResult error message through the
                            // same method as a rejected login.
                            loginView.onLoginError(result.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 查询用户基本信息
     *
     * @param accessToken
     */
    public void queryMemberInfo(String accessToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", accessToken);
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("gb.member.new.basic.info.get", jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        if (loginView == null || TextUtils.isEmpty(data)) {
                            return;
                        }

                        // Same split as the login reply: a non-zero code goes to
                        // onMemberInfoError, and a zero code passes the parsed info to
                        // getMemberInfoSuccess.
                        LoginMemberInfo loginMemberInfo = new Gson().fromJson(data, LoginMemberInfo.class);
                        if (loginMemberInfo.code != 0) {
                            loginView.onMemberInfoError(loginMemberInfo.message);
                        } else {
                            loginView.getMemberInfoSuccess(loginMemberInfo);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (loginView != null) {
                            loginView.onMemberInfoError(result.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 查员工信息
     *
     * @param accessToken
     */
    public void queryEmployeeInfo(String accessToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", accessToken);
            // The member id is read from MemberInfoUtil at the moment the body is built.
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("xdl.cexport.md.dsEmployee.info", jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        Log.e("licc", "queryEmployeeInfo=" + data);
                        if (loginView == null || TextUtils.isEmpty(data)) {
                            return;
                        }

                        EmployeeResult basicResult = new Gson().fromJson(data, EmployeeResult.class);
                        // Any non-empty reply or failure produces exactly one onEmployeeInfo call.
                        // null covers both a non-zero code and a transport failure, so the view
                        // cannot tell them apart. An empty reply produces no call at all.
                        if (basicResult.code == 0) {
                            loginView.onEmployeeInfo(basicResult.data);
                        } else {
                            loginView.onEmployeeInfo(null);
                        }

                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (loginView != null) {
                            loginView.onEmployeeInfo(null);
                        }
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * Sends the labels held by LoginUtil.getSelectLabels, with the current member id as creator.
     * All three callbacks are empty, so neither success nor failure reaches the caller.
     */
    public void updateUserSelectLabels() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("connect_code", "1");
            jsonObject.put("label_codes", LoginUtil.getSelectLabels());
            jsonObject.put("creater", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppLabelConnectService.insertLabelsConnect", jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                    }

                    @Override
                    public void onFailed(CCResult result) {
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 上报用户登录信息
     *
     * @param memberInfo
     */
    public void saveUserLoginInfo(LoginMemberInfo memberInfo) {
        // memberInfo must not be null: its fields are read inside a try that catches only
        // JSONException, so a null argument throws out of this method.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", memberInfo.usr_num_id);
            jsonObject.put("mobile", memberInfo.mobile);
            jsonObject.put("device_type", "android");
            jsonObject.put("device", LwJumpUtil.getDeviceId());
            // The channel number comes from LwJumpUtil.getCustomAction called with two fixed keys.
            jsonObject.put("channel_no", LwJumpUtil.getCustomAction("clipboardChannelNo", "channelNo"));
        } catch (JSONException e) {
        }

        // The reply is discarded, so the report runs in the background without affecting the login
        // flow.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.UserChannelService.saveUserLoginInfo", jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                    }

                    @Override
                    public void onFailed(CCResult result) {
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

}
