/*
 * Runs the forgot-password flow against the backend: requestSmsPwd asks for an SMS verification
 * code, and requestSettingPwd sets the new password. Both send a JSON body with the "post" method
 * through NetworkHelperUtil.queryKLCWApi. Each response is parsed with Gson, and a code of 0
 * counts as success; every other outcome becomes an error message for the IRetrievePwdView given
 * at construction. The WebView and callback id passed to requestSmsPwd are not used here but
 * travel back to the view unchanged, so the view can answer the page that asked.
 */
package com.draterio.app.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.login.bean.LoginSettingPwd;
import com.draterio.app.login.bean.LoginSmsBean;
import com.draterio.app.login.presenter.iview.IRetrievePwdView;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRetrievePresenter {

    private static final String TAG = "xp";
    /**
     * Held through a WeakReference, so the presenter never keeps the Context alive on its own.
     */
    private final WeakReference<Context> mContext;
    /**
     * Receives the outcome of both requests and is checked for null on the main success and
     * failure paths.
     */
    private final IRetrievePwdView mRetrievePwdView;

    public LoginRetrievePresenter(Context mContext, IRetrievePwdView mRetrievePwdView) {
        this.mContext = new WeakReference<>(mContext);
        this.mRetrievePwdView = mRetrievePwdView;
    }

    /**
     * 获取短信param
     */
    public String getSmsParam(String phone,String type, String captcha_verify_param) {
        // Builds the SMS request body. A JSONException is swallowed, and Android's JSONObject
        // drops a key whose value is null, so a null captcha_verify_param is simply left out of
        // the JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("verify_code_type", type);
            jsonObject.put("captcha_verify_param", captcha_verify_param);
        } catch (JSONException e) {

        }
        return jsonObject.toString();
    }

    // 获取短信验证码
    public void requestSmsPwd(String phone, WebView webView, String captcha_verify_param, String callbackId) {
        // The type "forgot" is the same value requestSettingPwd sends as sms_verify_type.
        NetworkHelperUtil.queryKLCWApi(
                "gb.member.new.sms.verify.code.newget",
                getSmsParam(phone,"forgot",captcha_verify_param),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        // Parsing runs before the empty check, and Gson returns null for an empty
                        // body, which is why the fallback branch below guards loginSmsBean against
                        // null.
                        LoginSmsBean loginSmsBean = new Gson().fromJson(data, LoginSmsBean.class);
                        if (mRetrievePwdView != null && !TextUtils.isEmpty(data)) {
                            // Only code 0 is success; any other code forwards the server's message
                            // to the view.
                            if (loginSmsBean.code == 0) {
                                mRetrievePwdView.onSmsSuccess(loginSmsBean, webView, callbackId);
                            } else {
                                mRetrievePwdView.onSmsError(loginSmsBean.message,webView,callbackId);
                            }
                        } else {
                            // For an empty body the bean is null, so the view is told of the error
                            // with a null message.
                            mRetrievePwdView.onSmsError(loginSmsBean != null ? loginSmsBean.message : null,webView,callbackId);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        if (mRetrievePwdView != null) {
                            // A transport failure reports the CC error message instead of a server
                            // message.
                            mRetrievePwdView.onSmsError(ccResult.getErrorMessage(),webView,callbackId);
                        }
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 密码设置接口
     */
    public void requestSettingPwd(String phone, String token,String verifyCode, String pwd) {
        // confirm_password is filled from the same pwd, so the two values always match in the
        // request; checking that two typed entries agree is left to the caller. The channel id
        // "100" is fixed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel_num_id", "100");
            jsonObject.put("mobile", phone);
            jsonObject.put("sms_verify_code", verifyCode);
            jsonObject.put("sms_verify_token", token);
            jsonObject.put("sms_verify_type", "forgot");
            jsonObject.put("password", pwd);
            jsonObject.put("confirm_password", pwd);
        } catch (JSONException e) {

        }
        NetworkHelperUtil.queryKLCWApi(
                "gb.member.new.login.password.setting",
                jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        // Unlike the SMS callback, parsing happens only after the empty check, so
                        // an empty body never reaches Gson.
                        if (mRetrievePwdView != null && !TextUtils.isEmpty(s)) {
                            LoginSettingPwd loginSettingPwd = new Gson().fromJson(s, LoginSettingPwd.class);
                            if (loginSettingPwd.code == 0) {
                                mRetrievePwdView.onSettingPwdSuccess(loginSettingPwd.message);
                            } else {
                                mRetrievePwdView.onSettingPwdError(loginSettingPwd.message);
                            }
                        } else {
                            // When the body is empty, that empty string is what the view receives
                            // as its error text.
                            mRetrievePwdView.onSettingPwdError(s);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        try {
                            // On failure the server body is read from the "result" data item; when it
                            // is missing or cannot be read, the CC error message goes to the view.
                            String result = (String) ccResult.getDataItem("result");
                            if (mRetrievePwdView != null && !TextUtils.isEmpty(result)) {
                                LoginSettingPwd loginSettingPwd = new Gson().fromJson(result, LoginSettingPwd.class);
                                mRetrievePwdView.onSettingPwdError(loginSettingPwd.message);
                            } else if (mRetrievePwdView != null) {
                                mRetrievePwdView.onSettingPwdError(ccResult.getErrorMessage());
                            }
                        } catch (Exception e) {
                            // A failed cast of the data item or a Gson parse error lands here, and
                            // the view falls back to the CC error message.
                            e.printStackTrace();
                            if (mRetrievePwdView != null) {
                                mRetrievePwdView.onSettingPwdError(ccResult.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }
}
