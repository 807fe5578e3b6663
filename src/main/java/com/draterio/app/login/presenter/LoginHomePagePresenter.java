/*
 * Drives social login from the home page and the lookups that follow it. weChatLogin and qqLogin
 * post the third-party credential. On a zero code with a token, they store the token, call
 * queryMemberInfo and bind any share or invite ids held in static fields. queryMemberInfo parses
 * the member and hands it to queryEmployeeInfo, which merges employee fields, reports to the view,
 * persists through SpMemberInfo and then calls saveUserLoginInfo. Every request goes through
 * NetworkHelperUtil.queryKLCWApi with a JSON string body, and results reach the view only through
 * asynchronous callbacks.
 */
package com.draterio.app.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.EmployeeResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.login.bean.LoginWxBean;
import com.draterio.app.login.common.SpMemberInfo;
import com.draterio.app.login.presenter.iview.ILoginHomePageView;
import com.draterio.app.login.utils.LoginUtil;
import com.draterio.app.util.global.FromWebSaveInviteIdData;
import com.draterio.app.util.global.FromWebShareSaveIdData;
import com.draterio.app.util.track.TraceUtil;
import com.allevia.socialsdk.model.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简介：登录首页
 */
public class LoginHomePagePresenter {
    private static final String TAG = "xp";

    /**
     * Checked for null before most view calls. A null view silences reporting, and in
     * queryEmployeeInfo it also skips persisting the member.
     */
    public ILoginHomePageView mHomePageView;
    /**
     * Used to write the token and member through SpMemberInfo and to bind share and invite ids.
     */
    public Context mContext;

    public LoginHomePagePresenter (Context context, ILoginHomePageView iLoginHomePageView) {
        this.mContext = context;
        this.mHomePageView = iLoginHomePageView;
    }

    /**
     * 获取员工信息
     */
    public void queryEmployeeInfo(LoginMemberInfo memberInfo, int type) {
        // Posts the member's token and user number to the employee endpoint. The result only
        // enriches memberInfo, so the member is still reported and saved when the employee lookup
        // yields nothing usable. A JSONException stops the remaining puts, so the body carries
        // only the keys added before it.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("access_token", memberInfo.access_token);
            paramObject.put("usr_num_id", memberInfo.usr_num_id);
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("xdl.cexport.md.dsEmployee.info", paramObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                if (mHomePageView != null && !TextUtils.isEmpty(data)) {
                    Log.e("licc", "queryEmployeeInfo=" + data);
                    EmployeeResult employeeResult = new Gson().fromJson(data, EmployeeResult.class);
                    // Employee fields are copied only when the code is 0, data is present and the
                    // account is not locked. Any other reply leaves memberInfo exactly as the
                    // member query returned it.
                    if (employeeResult.code == 0 && employeeResult.data != null) {
                        if (!employeeResult.data.lock) {
                            memberInfo.employee_id = employeeResult.data.employee_id;
                            // This branch only runs when lock is false, so status is set to "1"
                            // here. A locked employee keeps whatever status the member query
                            // supplied.
                            memberInfo.status = employeeResult.data.lock ? "0" : "1";
                            memberInfo.employee_type = employeeResult.data.type;
                            memberInfo.organization = employeeResult.data.organization;
                            memberInfo.organization_id = employeeResult.data.organization_id;
                            memberInfo.shop_code = employeeResult.data.shop_code;
                        }
                    }
                    // Order of steps: the view gets the enriched member first, then the login is
                    // traced, written to preferences and reported to the server. queryMemberInfo
                    // has already sent the plain member to the view, so on this path the view sees
                    // onMemberInfoSuccess twice.
                    mHomePageView.onMemberInfoSuccess(memberInfo);
                    LoginUtil.setLoginTrace(memberInfo);
                    SpMemberInfo.getInstance().saveMemberInfo(mContext, memberInfo);
                    saveUserLoginInfo(memberInfo);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // On transport failure the view is not told, but the plain member is still
                // persisted and the login still reported, so login completes without employee
                // data.
                SpMemberInfo.getInstance().saveMemberInfo(mContext, memberInfo);
                saveUserLoginInfo(memberInfo);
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
        // Exchanges the WeChat authorization code from the SDK result for this service's access
        // token.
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
                    LoginWxBean loginWxBean = new Gson().fromJson(data, LoginWxBean.class);
                    // Code 0 with an empty token falls through without any view callback and
                    // without storing anything.
                    if (loginWxBean.code == 0) {
                        if (!TextUtils.isEmpty(loginWxBean.access_token)) {
                            TraceUtil.loginFunctionClick("微信");
                            // The token is saved first, then passed straight to queryMemberInfo
                            // along with the SDK's login type, which only travels on to
                            // queryEmployeeInfo.
                            SpMemberInfo.getInstance().setAccessToken(mContext,loginWxBean.access_token);
                            queryMemberInfo(loginWxBean.access_token,loginResult.getType());
                            //绑定分享用户
                            if(!TextUtils.isEmpty(FromWebShareSaveIdData.itemNumId) && !TextUtils.isEmpty(FromWebShareSaveIdData.shareId)){
                                // Runs only when both the item id and the share id held in
                                // FromWebShareSaveIdData are non-empty.
                                LwJumpUtil.bindSales(mContext);
                            }
                            //绑定邀请用户
                            if(!TextUtils.isEmpty(FromWebSaveInviteIdData.tid) && !TextUtils.isEmpty(FromWebSaveInviteIdData.user_num_id)){
                                // Runs only when both tid and user_num_id held in
                                // FromWebSaveInviteIdData are non-empty, and passes them through
                                // unchanged.
                                LwJumpUtil.bindInviteOrder(mContext,FromWebSaveInviteIdData.tid,FromWebSaveInviteIdData.user_num_id);
                            }
                        }
                    } else if (loginWxBean.code == -147213) {
                        // Code -147213 is handed to the view as onLoginWxSuccess with the whole
                        // bean. No token is stored and no member lookup starts on this path.
                        if (mHomePageView != null) {
                            mHomePageView.onLoginWxSuccess(loginWxBean);
                        }
                    } else {
                        mHomePageView.onLoginWxError(loginWxBean.message);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (mHomePageView != null) {
                    // The transport error message is shown as a WeChat login error.
                    mHomePageView.onLoginWxError(ccResult.getErrorMessage());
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
        // Sends the openid, unionid and third-party token from the SDK's QQ access token object.
        // The same object is read again in the -147213 branch.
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
                    LoginWxBean loginWxBean = new Gson().fromJson(data, LoginWxBean.class);
                    if (loginWxBean.code == 0) {
                        if (!TextUtils.isEmpty(loginWxBean.access_token)) {
                            TraceUtil.loginFunctionClick("QQ");
                            SpMemberInfo.getInstance().setAccessToken(mContext,loginWxBean.access_token);
                            queryMemberInfo(loginWxBean.access_token,loginResult.getType());
                            //绑定分享用户
                            if(!TextUtils.isEmpty(FromWebShareSaveIdData.itemNumId) && !TextUtils.isEmpty(FromWebShareSaveIdData.shareId)){
                                LwJumpUtil.bindSales(mContext);
                            }
                            //绑定邀请用户
                            if(!TextUtils.isEmpty(FromWebSaveInviteIdData.tid) && !TextUtils.isEmpty(FromWebSaveInviteIdData.user_num_id)){
                                LwJumpUtil.bindInviteOrder(mContext,FromWebSaveInviteIdData.tid,FromWebSaveInviteIdData.user_num_id);
                            }
                        }
                    } else if (loginWxBean.code == -147213) {
                        if (mHomePageView != null) {
                            // The QQ openid and token are copied onto the bean so the view
                            // receives the third-party credentials along with the server response.
                            loginWxBean.qq_openid = loginResult.getAccessToken().getOpenid();
                            loginWxBean.qq_access_token = loginResult.getAccessToken().getAccess_token();
                            mHomePageView.onLoginQqSuccess(loginWxBean);
                        }
                    } else {
                        mHomePageView.onLoginQqError(loginWxBean.message);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (mHomePageView != null) {
                    mHomePageView.onLoginQqError(ccResult.getErrorMessage());
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }

    /**
     * 获取用户信息接口
     */
    public void queryMemberInfo(String accessToken,int type) {
        // Fetches the member profile for a freshly issued token. The type is only forwarded to
        // queryEmployeeInfo.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("access_token", accessToken);
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("gb.member.new.basic.info.get", paramObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                // A response with a non-zero code is reported as an error; otherwise the parsed
                // member goes to both the employee query and the view.
                if (mHomePageView != null && !TextUtils.isEmpty(data)) {
                    LoginMemberInfo loginMemberInfo = new Gson().fromJson(data, LoginMemberInfo.class);
                    if (loginMemberInfo.code != 0) {
                        mHomePageView.onMemberInfoError(loginMemberInfo.message);
                        return;
                    }
                    // The employee query is started before the view is told. The view first gets
                    // the plain member, and later, if the view is still set and a reply arrives,
                    // the enriched one.
                    queryEmployeeInfo(loginMemberInfo,type);
                    mHomePageView.onMemberInfoSuccess(loginMemberInfo);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (mHomePageView != null) {
                    // Transport failure is reported as a member info error. Nothing is persisted
                    // and no employee query runs on this path.
                    mHomePageView.onMemberInfoError(ccResult.getErrorMessage());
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
        // Reports the user number, mobile, platform, device id and a channel number to the server.
        // Every callback is empty, so the result is not observed and failures pass silently.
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

            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
}
