/*
 * Backs the phone login screen: SMS code requests, password login, SMS login or signup, WeChat and
 * QQ login, and the follow-up member, employee, label and login-record calls. Requests are built
 * as JSON bodies, posted with NetworkHelperUtil.queryKLCWApi, and the Gson-parsed reply is
 * reported to ILoginPhoneView. The presenter does not chain these calls itself. Password and SMS
 * login end with loginSuccess or loginError, and queryMemberInformation, queryEmployeeInfo and
 * saveUserLoginInfo must be called next by the caller with those results. The only mutable field
 * is the last SMS reply kept in mLoginSmsBean.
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
import com.draterio.app.login.bean.LoginSmsBean;
import com.draterio.app.login.bean.LoginTokenBean;
import com.draterio.app.login.presenter.iview.ILoginPhoneView;
import com.draterio.app.login.utils.LoginUtil;
import com.allevia.socialsdk.model.LoginResult;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPhonePresenter {

    private static final String TAG = "xp";
    /**
     * Set once in the constructor. Most callbacks check it for null before use.
     */
    private final ILoginPhoneView mLoginPhoneView;
    /**
     * Holds the last parsed SMS reply. It is overwritten on each non-empty reply and read only
     * when a later reply comes back empty.
     */
    private LoginSmsBean mLoginSmsBean;
    /**
     * A weak reference lets the Context be collected even while this presenter is still
     * referenced.
     */
    private final WeakReference<Context> mContext;

    public LoginPhonePresenter(Context context, ILoginPhoneView iLoginView) {
        this.mContext = new WeakReference<>(context);
        this.mLoginPhoneView = iLoginView;
    }

    /**
     * 获取短信登录参数
     */
    public String getSmsParam(String phone, String type, String captchaVerifyParam) {
        // Builds the body for SMS code requests. The type selects the verify code kind, and
        // requestSmsLogin passes "login".
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("mobile", phone);
            paramObject.put("verify_code_type", type);
            paramObject.put("captcha_verify_param", captchaVerifyParam);
        } catch (JSONException e) {

        }
        return paramObject.toString();
    }


    /**
     * 请求获取短信登录验证码接口
     */
    public void requestSmsLogin(String phone, String captchaVerifyParam,String callbackName,WebView webView) {
        // callbackName and webView play no part in the request. They are only passed through to
        // hintSmsSuccess.
        NetworkHelperUtil.queryKLCWApi("gb.member.new.sms.verify.code.newget", getSmsParam(phone, "login", captchaVerifyParam), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                Log.e("licc","requestSmsLogin="+data);
                if (mLoginPhoneView != null && !TextUtils.isEmpty(data)) {
                    // The parsed bean goes to the view whatever its code, so the view must check
                    // for success itself.
                    mLoginSmsBean = new Gson().fromJson(data, LoginSmsBean.class);
                    mLoginPhoneView.hintSmsSuccess(mLoginSmsBean, "login",callbackName,webView);
                } else if (mLoginPhoneView != null && mLoginSmsBean != null) {
                    // When the reply is empty, the message from an earlier parsed reply is shown.
                    // On the first call there is no earlier bean, so nothing is reported.
                    mLoginPhoneView.hintSmsMsg(mLoginSmsBean.message);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (mLoginPhoneView != null) {
                    mLoginPhoneView.hintSmsMsg(ccResult.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 请求密码登录接口
     */
    public void requestAccountLogin(String account, String password, WebView webView,String captchaVerifyParam,String callbackName) {
        // Posts the account, password and captcha parameter. webView and callbackName only travel
        // through to the view callbacks.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("account", account);
            paramObject.put("password", password);
            paramObject.put("captcha_verify_param", captchaVerifyParam);
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("gb.member.new.password.newlogin", paramObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                if (mLoginPhoneView != null && !TextUtils.isEmpty(data)) {
                    LoginTokenBean loginTokenBean = new Gson().fromJson(data, LoginTokenBean.class);
                    // A non-zero code goes to loginError together with the bean, so the view can
                    // read fields beyond the message.
                    if (loginTokenBean.code != 0) {
                        mLoginPhoneView.loginError(loginTokenBean.message, loginTokenBean,webView,callbackName);
                    } else {
                        mLoginPhoneView.loginSuccess(loginTokenBean, webView,callbackName);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (mLoginPhoneView != null) {
                    // On transport failure the bean is null; the view must accept a null bean here.
                    mLoginPhoneView.loginError(ccResult.getErrorMessage(), null, webView, callbackName);
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 手机号短信码登录注册 接口
     */
    public void requestPhoneLogin(String phone, String smsVerifyToken, String smsVerifyCode,String smsVerifyType) {
        // Builds the SMS login body. In org.json, putting a null value removes the key, so no
        // password field is sent.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("channel_num_id", "99");
            paramObject.put("mobile", phone);
            paramObject.put("sms_verify_code", smsVerifyCode);
            paramObject.put("sms_verify_token", smsVerifyToken);
            paramObject.put("sms_verify_type", smsVerifyType);
            paramObject.put("password", null);
        } catch (JSONException e) {
        }
        //如果sms_verify_type是signup，则接口为注册接口。反之为登录接口
        String phoneLoginApi;
        // Example: smsVerifyType "signup" selects the register-and-login endpoint, while "login",
        // any other value or null selects the mobile verify login endpoint. Both endpoints receive
        // the same body.
        if(!TextUtils.isEmpty(smsVerifyType) && TextUtils.equals("signup",smsVerifyType)){
            phoneLoginApi = "gb.member.new.regist.and.login";
        }else{
            phoneLoginApi = "gb.member.new.mobile.and.verify.login";
        }

        NetworkHelperUtil.queryKLCWApi(phoneLoginApi, paramObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                if (mLoginPhoneView != null && !TextUtils.isEmpty(data)) {
                    LoginTokenBean loginTokenBean = new Gson().fromJson(data, LoginTokenBean.class);
                    if (loginTokenBean.code != 0) {
                        // This method takes no webView or callbackName, so null is passed for both
                        // in every callback here.
                        mLoginPhoneView.loginError(loginTokenBean.message, loginTokenBean,null,null);
                    } else {
                        mLoginPhoneView.loginSuccess(loginTokenBean, null,null);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (mLoginPhoneView != null) {
                    mLoginPhoneView.loginError(ccResult.getErrorMessage(), null,null,null);
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 查询用户信息
     */
    public void queryMemberInformation(String accessToken) {
        // Fetches the member profile for the given token and reports it to the view without
        // starting any further request.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("access_token", accessToken);
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("gb.member.new.basic.info.get", paramObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                if (mLoginPhoneView != null && !TextUtils.isEmpty(data)) {
                    LoginMemberInfo loginMemberInfo = new Gson().fromJson(data, LoginMemberInfo.class);
                    // A response with a non-zero code is reported as an error.
                    if (loginMemberInfo.code != 0) {
                        mLoginPhoneView.onMemberInfoError(loginMemberInfo.message);
                    } else {
                        mLoginPhoneView.getMemberInfoSuccess(loginMemberInfo);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (mLoginPhoneView != null) {
                    mLoginPhoneView.onMemberInfoError(ccResult.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 修改用户标签
     */
    public void updateUserSelectLabels() {
        // Links the labels from LoginUtil.getSelectLabels to the current member number as creator.
        // All callbacks are empty, so the outcome is not observed.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("connect_code","1");
            paramObject.put("label_codes", LoginUtil.getSelectLabels());
            paramObject.put("creater",MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppLabelConnectService.insertLabelsConnect", paramObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 给定初始用户名
     */
    private String getNickName() {
        // Takes the first seven digits of the current millisecond time. For example, 1234567890123
        // gives "用户_1234567". Those digits only change every 1,000,000 ms (about 16.7 minutes), so
        // names made within one such window are identical.
        return "用户_" + String.valueOf(System.currentTimeMillis()).substring(0, 7);
    }

    /**
     * 获取员工信息
     */
    public void queryEmployeeInfo(LoginMemberInfo loginMemberInfo) {
        // Posts the token and user number to the employee endpoint. Unlike the home page version,
        // it merges nothing into the member and leaves that to the view.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("access_token", loginMemberInfo.access_token);
            paramObject.put("usr_num_id", loginMemberInfo.usr_num_id);
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("xdl.cexport.md.dsEmployee.info", paramObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                Log.e("licc","queryEmployeeInfo="+data);
                if (mLoginPhoneView != null && !TextUtils.isEmpty(data)) {
                    EmployeeResult employeeResult = new Gson().fromJson(data, EmployeeResult.class);
                    // The view gets onEmployeeInfo with null on a non-zero code or on transport
                    // failure, so it receives one answer in those cases and can continue without
                    // employee data. An empty reply or a null view produces no call at all.
                    if (employeeResult.code == 0) {
                        mLoginPhoneView.onEmployeeInfo(employeeResult.data, loginMemberInfo);
                    } else {
                        mLoginPhoneView.onEmployeeInfo(null,loginMemberInfo);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (mLoginPhoneView != null) {
                    mLoginPhoneView.onEmployeeInfo(null,loginMemberInfo);
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 保存用户登录信息
     */
    public void saveUserLoginInfo(LoginMemberInfo info){
        // Builds the same body as the home page presenter's login record, but here the outcome
        // reaches the view through onSaveUserSuccess or onSaveUserError.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("user_id", info.usr_num_id);
            paramObject.put("mobile", info.mobile);
            paramObject.put("device_type", "android");
            paramObject.put("device", LwJumpUtil.getDeviceId());
            paramObject.put("channel_no", LwJumpUtil.getCustomAction("clipboardChannelNo","channelNo"));   //渠道号
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.UserChannelService.saveUserLoginInfo", paramObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                // Success is reported for any reply, including an empty one, since the body is not
                // read.
                if (mLoginPhoneView != null) {
                  mLoginPhoneView.onSaveUserSuccess();
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (mLoginPhoneView != null) {
                    mLoginPhoneView.onSaveUserError(ccResult.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
    /**
     * 请求微信登录接口
     */
    public void weChatLogin(LoginResult loginResult) {
        // Exchanges the WeChat code. Unlike the home page version, it stores nothing and binds no
        // share or invite ids. A token reply goes to loginSuccess just like a password login, with
        // null webView and callbackName.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("appid", "YOUR_WX_APP_ID");
            paramObject.put("code", loginResult.getWxAuthCode());
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("member.new.login.by.weixin", paramObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                if (!TextUtils.isEmpty(data)) {
                    LoginTokenBean loginWxBean = new Gson().fromJson(data, LoginTokenBean.class);
                    // Code 0 with an empty token produces no callback.
                    if (loginWxBean.code == 0) {
                        if (!TextUtils.isEmpty(loginWxBean.access_token)) {
                          mLoginPhoneView.loginSuccess(loginWxBean,null,null);
                        }
                    } else if (loginWxBean.code == -147213) {
                        if (mLoginPhoneView != null) {
                            // Code -147213 goes to onLoginWxSuccess with the bean instead of
                            // loginSuccess.
                            mLoginPhoneView.onLoginWxSuccess(loginWxBean);
                        }
                    } else {
                        mLoginPhoneView.onLoginWxError(loginWxBean.message);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (mLoginPhoneView != null) {
                    mLoginPhoneView.onLoginWxError(ccResult.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }
    /**
     * 请求QQ登录接口
     */
    public void qqLogin(LoginResult loginResult) {
        // Sends the SDK's QQ openid, unionid and access token. A token reply goes to loginSuccess
        // with null webView and callbackName.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("openid", loginResult.getAccessToken().getOpenid());
            paramObject.put("unionid", loginResult.getAccessToken().getUnionid());
            paramObject.put("third_access_token", loginResult.getAccessToken().getAccess_token());
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("member.new.login.by.qq", paramObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                if (!TextUtils.isEmpty(data)) {
                    LoginTokenBean loginWxBean = new Gson().fromJson(data, LoginTokenBean.class);
                    if (loginWxBean.code == 0) {
                        if (!TextUtils.isEmpty(loginWxBean.access_token)) {
                            mLoginPhoneView.loginSuccess(loginWxBean,null,null);
                        }
                    } else if (loginWxBean.code == -147213) {
                        if (mLoginPhoneView != null) {
                            // The openid and third-party token are copied onto the bean before the
                            // view gets it, matching the home page QQ flow.
                            loginWxBean.qq_openid = loginResult.getAccessToken().getOpenid();
                            loginWxBean.qq_access_token = loginResult.getAccessToken().getAccess_token();
                            mLoginPhoneView.onLoginQqSuccess(loginWxBean);
                        }
                    } else {
                        mLoginPhoneView.onLoginQqError(loginWxBean.message);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (mLoginPhoneView != null) {
                    mLoginPhoneView.onLoginQqError(ccResult.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }

    public void queryOnlineInfo(String toJson) {
    }
}
