/*
 * Handles binding a phone number to a third-party login: it requests an SMS code, submits the bind
 * with that code, loads member info and reports the login. Each network method posts a JSON body
 * through NetworkHelperUtil.queryKLCWApi and parses the reply with Gson in onSuccess. A null parse
 * result or a non-zero code goes to the view's error method, and a zero code goes to its success
 * method. The WebView and page callback given to requestSmsSignup are handed back with every SMS
 * outcome. A successful member-info reply first starts saveUserLoginInfo and then notifies the
 * view.
 */
package com.draterio.app.login.presenter;

import android.text.TextUtils;
import android.webkit.WebView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.login.bean.LoginBindingInfo;
import com.draterio.app.login.bean.LoginSmsBean;
import com.draterio.app.login.bean.LoginWxBean;
import com.draterio.app.login.presenter.iview.ILoginBindingPhoneView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBindingPresenter {
    private static final String TAG = "xp";
    /**
     * May be null; each callback checks it first, so nothing is parsed when there is no view.
     */
    private final ILoginBindingPhoneView mBindingPhoneView;

    public LoginBindingPresenter(ILoginBindingPhoneView bindingPhoneView) {
        this.mBindingPhoneView = bindingPhoneView;
    }

    /**
     * Returns the body as a string: mobile "100" with result "r" gives
     * {"mobile":"100","verify_code_type":"login_bind","captcha_verify_param":"r"}.
     */
    public String getSmsParam(String mobile, String verifyResult) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            // The same literal is sent as sms_verify_type when binding, so the code request and
            // the bind name one verification type.
            jsonObject.put("verify_code_type", "login_bind");
            jsonObject.put("captcha_verify_param", verifyResult);
        } catch (JSONException e) {
        }

        return jsonObject.toString();
    }

    public void requestSmsSignup(String mobile, WebView webView, String verifyResult, String callback) {
        NetworkHelperUtil.queryKLCWApi("gb.member.new.sms.verify.code.newget",
                getSmsParam(mobile, verifyResult), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        if (mBindingPhoneView != null) {
                            // Unlike the account presenter there is no empty-data check; an empty
                            // body makes Gson return null, which is reported as an error.
                            LoginSmsBean loginSmsBean = new Gson().fromJson(data, LoginSmsBean.class);
                            if (loginSmsBean == null) {
                                // A null parse falls back to the transport's error message. All
                                // three outcomes pass the WebView and callback back, so the view
                                // can always answer the page.
                                mBindingPhoneView.hintSmsMsg(result.getErrorMessage(), webView, callback);
                            } else if (loginSmsBean.code != 0) {
                                mBindingPhoneView.hintSmsMsg(loginSmsBean.message, webView, callback);
                            } else {
                                mBindingPhoneView.hintSmsSuccess(loginSmsBean, webView, callback);
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (mBindingPhoneView != null) {
                            mBindingPhoneView.hintSmsMsg(result.getErrorMessage(), webView, callback);
                        }
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * 绑定手机号码
     *
     * @param mobilePhone
     * @param smsVerifyToken
     * @param smsVerifyCode
     * @param information
     */
    public void setBindingLogin(String mobilePhone, String smsVerifyToken, String smsVerifyCode, String information) {
        // information is the third-party login as a JSON string. If it is null or empty, Gson
        // returns null and the first field access below throws inside the try. That catch takes
        // any Exception, so the request is still sent with the fields put so far, in that case
        // none.
        LoginWxBean loginWxBean = new Gson().fromJson(information, LoginWxBean.class);

        JSONObject jsonObject = new JSONObject();
        try {
            // A "QQ" contact type sends qq_access_token and no open_id. Any other type, including
            // null (TextUtils.equals returns false for it), sends third_access_token and open_id.
            if (TextUtils.equals("QQ", loginWxBean.third_contact_type)) {
                jsonObject.put("third_access_token", loginWxBean.qq_access_token);
                jsonObject.put("appid", "YOUR_QQ_APP_ID");
            } else {
                jsonObject.put("third_access_token", loginWxBean.third_access_token);
                jsonObject.put("appid", "YOUR_WX_APP_ID");
                jsonObject.put("open_id", loginWxBean.open_id);
            }

            // These fields and the SMS fields below are sent for either contact type.
            jsonObject.put("third_contact_no", loginWxBean.third_contact_no);
            jsonObject.put("third_contact_type", loginWxBean.third_contact_type);
            jsonObject.put("channel_num_id", "99");

            jsonObject.put("mobile", mobilePhone);
            jsonObject.put("sms_verify_code", smsVerifyCode);
            // The token and code from the SMS step are sent together, with the same verification
            // type that requestSmsSignup used.
            jsonObject.put("sms_verify_token", smsVerifyToken);
            jsonObject.put("sms_verify_type", "login_bind");
        } catch (Exception e) {
        }

        NetworkHelperUtil.queryKLCWApi("member.new.union.login.bind", jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        if (mBindingPhoneView != null) {
                            LoginBindingInfo loginBindingInfo = new Gson().fromJson(data, LoginBindingInfo.class);
                            // Same outcome split as the SMS reply: a null parse sends the
                            // transport message, a non-zero code sends the server message, and a
                            // zero code passes the parsed LoginBindingInfo to onBindingSuccess.
                            if (loginBindingInfo == null) {
                                mBindingPhoneView.onBindingError(result.getErrorMessage());
                            } else if (loginBindingInfo.code != 0) {
                                mBindingPhoneView.onBindingError(loginBindingInfo.message);
                            } else {
                                mBindingPhoneView.onBindingSuccess(loginBindingInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (mBindingPhoneView != null) {
                            mBindingPhoneView.onBindingError(result.getErrorMessage());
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
            jsonObject.put("access_token", accessToken);
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("gb.member.new.basic.info.get", jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        if (mBindingPhoneView != null) {
                            LoginMemberInfo loginMemberInfo = new Gson().fromJson(data, LoginMemberInfo.class);
                            if (loginMemberInfo == null) {
                                mBindingPhoneView.onMemberInfoError(result.getErrorMessage());
                            } else if (loginMemberInfo.code != 0) {
                                mBindingPhoneView.onMemberInfoError(loginMemberInfo.message);
                            } else {
                                // The login report starts before the view is told, and its reply
                                // is ignored, so a failed report does not change what the view
                                // sees.
                                saveUserLoginInfo(loginMemberInfo);
                                mBindingPhoneView.onMemberInfoSuccess(loginMemberInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (mBindingPhoneView != null) {
                            // A transport failure goes through the same error method as a rejected
                            // reply.
                            mBindingPhoneView.onMemberInfoError(result.getErrorMessage());
                        }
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
        // memberInfo must not be null, because only JSONException is caught around the field
        // reads. Within this class it is called only with a parsed info whose code is zero.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", memberInfo.usr_num_id);
            jsonObject.put("mobile", memberInfo.mobile);
            jsonObject.put("device_type", "android");
            jsonObject.put("device", LwJumpUtil.getDeviceId());
            jsonObject.put("channel_no", LwJumpUtil.getCustomAction("clipboardChannelNo", "channelNo"));
        } catch (JSONException e) {
        }

        // Every callback is empty, so the result of the report is discarded.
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
