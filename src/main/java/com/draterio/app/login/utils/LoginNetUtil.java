/*
 * Holds the static network calls behind login. weChatLogin and qqLogin trade third-party
 * credentials for an access token, store it in SpMemberInfo, and start queryMemberInfo, which
 * hands over to queryEmployeeInfo. That step merges employee data into the member, saves it,
 * reports the login, runs any share or invite binding pending in the FromWeb* static fields, sets
 * the push alias, and answers the waiting CC call named by ccId with the member as JSON.
 * getLoginToken serves one-click login through a CommendCallBack. isPrivyNeedShow checks whether
 * the "point" agreement still needs showing and caches a negative answer per user.
 */
package com.draterio.app.login.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.bean.EmployeeInfo;
import com.draterio.app.baseresource.bean.EmployeeResult;
import com.draterio.app.baseresource.bean.PrivacyData;
import com.draterio.app.baseresource.utils.SharedPreference;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.login.activity.LoginOperateActivity;
import com.draterio.app.login.bean.LoginTokenBean;
import com.draterio.app.login.bean.LoginWxBean;
import com.draterio.app.login.common.SpMemberInfo;
import com.draterio.app.util.Callback;
import com.draterio.app.util.global.FromWebSaveInviteIdData;
import com.draterio.app.util.global.FromWebShareSaveIdData;
import com.draterio.app.util.track.TraceUtil;
import com.allevia.socialsdk.model.LoginResult;
import com.netease.nis.quicklogin.QuickLogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求
 */
public class LoginNetUtil {

    /**
     * 点击登录一键登录
     */
    public static void getLoginToken(String token, String access, CommendCallBack<LoginTokenBean> callBack) {
        // The body carries the fixed channel id "99" plus both tokens; a JSONException is only
        // printed, so the request still goes out.
        JSONObject json = new JSONObject();
        try {
            json.put("channel_num_id", "99");
            json.put("token", token);
            json.put("accessToken", access);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller hears the server's message for a non-zero code, but the same fixed text for
        // an empty body or a transport failure.
        NetworkHelperUtil.queryKLCWApi("xdl.app.member.oneclick",
                json.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        // An empty body is reported as a failure.
                        if (!TextUtils.isEmpty(s)) {
                            LoginTokenBean loginTokenBean = new Gson().fromJson(s, LoginTokenBean.class);
                            // Only code 0 hands the parsed bean to the caller.
                            if (loginTokenBean.code == 0) {
                                callBack.onSuccess(loginTokenBean);
                            } else {
                                callBack.onFailed(loginTokenBean.message);
                            }
                        } else {
                            callBack.onFailed("一键登录失败！");
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        callBack.onFailed("一键登录失败！");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }

    /**
     * 查询会员信息
     */
    public static void queryMemberInfo(Context context, String ccId, String access_token) {
        // ccId may be empty; when it is set, the error paths here send an error result to it, so
        // the waiting CC call does not hang. The success path leaves the answer to
        // queryEmployeeInfo.
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", access_token);
        } catch (JSONException e) {

        }
        NetworkHelperUtil.queryKLCWApi(
                "gb.member.new.basic.info.get",
                json.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        // The member info chains straight into the employee lookup; a failure here
                        // (no member, or a non-zero code) reports an error to a waiting caller.
                        LoginMemberInfo memberInfo = new Gson().fromJson(s, LoginMemberInfo.class);
                        if (memberInfo == null || memberInfo.code != 0) {
                            if (!TextUtils.isEmpty(ccId)) {
                                CC.sendCCResult(ccId, CCResult.error(null));
                            }
                            return;
                        }
                        // The same ccId is passed on, so the employee step is the one that answers
                        // the call on success.
                        queryEmployeeInfo(context, ccId, memberInfo);
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        if (!TextUtils.isEmpty(ccId)) {
                            CC.sendCCResult(ccId, CCResult.error(null));
                        }
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 获取员工数据
     */
    public static void queryEmployeeInfo(Context context, String ccId, LoginMemberInfo memberInfo) {
        // The employee lookup is keyed by the member's own token and usr_num_id.
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", memberInfo.access_token);
            json.put("usr_num_id", memberInfo.usr_num_id);
        } catch (JSONException e) {

        }
        NetworkHelperUtil.queryKLCWApi(
                "xdl.cexport.md.dsEmployee.info",
                json.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        Log.e("lcc","queryEmployeeInfo="+s);
                        // With an empty body none of the steps below run, and no result is sent to
                        // ccId.
                        if (!TextUtils.isEmpty(s)) {
                            EmployeeResult employeeInfo = new Gson().fromJson(s, EmployeeResult.class);
                            if (memberInfo != null) {
                                // The login trace is recorded with the member as returned by the
                                // server, before its token is replaced.
                                LoginUtil.setLoginTrace(memberInfo);
                                // The token is replaced with the one stored in SpMemberInfo; the
                                // WeChat and QQ paths store it there before starting
                                // queryMemberInfo, so the saved member carries that token.
                                memberInfo.access_token = SpMemberInfo.getInstance().getAccessToken(context);
                                // saveUser must run before saveMemberInfo so that the employee
                                // fields copied into memberInfo are part of what gets saved.
                                // saveUser ignores a null employeeInfo.data.
                                saveUser(employeeInfo.data, memberInfo);
                                SpMemberInfo.getInstance().saveMemberInfo(context, memberInfo);
                            }
                            if (memberInfo != null) {
                                // Fire-and-forget report of the login; its result is not awaited.
                                saveUserLoginInfo(memberInfo);
                            }
                            // 向推广员绑定关系 web分享保存的商品编号item_num_id 和分享人id 直接提交给后台即可
                            if (!TextUtils.isEmpty(FromWebShareSaveIdData.itemNumId) && !TextUtils.isEmpty(FromWebShareSaveIdData.shareId)) {
                                LwJumpUtil.bindSales(context);
                            }

                            // 向员工体验提交邀约绑定 web登录中保存的会员tid 邀请人会员id 直接提交给后台即可
                            if (!TextUtils.isEmpty(FromWebSaveInviteIdData.tid) && !TextUtils.isEmpty(FromWebSaveInviteIdData.user_num_id)) {
                                LwJumpUtil.bindInviteOrder(context, FromWebSaveInviteIdData.tid, FromWebSaveInviteIdData.user_num_id);
                            }
                            // 绑定推送别名
                            CC.obtainBuilder("umengapp")
                                    .setActionName("setUmengPushAlias")
                                    .addParam("user_code", String.valueOf(memberInfo.usr_num_id))
                                    .build()
                                    .callAsync();
                            // Closes the quick-login SDK's page now that the login has finished.
                            QuickLogin.getInstance().quitActivity();
                            // Shows the privacy dialog through the "member" component with an
                            // empty callback. Unlike the callAsync above, call() waits for that
                            // component to return.
                            CC.obtainBuilder("member")
                                    .setContext(context)
                                    .setActionName("privacyDialog")
                                    .addParam("callback", new Callback() {
                                        @Override
                                        public void callback() {
                                        }
                                    }).build().call();
                            if (!TextUtils.isEmpty(ccId)) {
                                // The answer is built from the member read back from SpMemberInfo,
                                // not from the local instance. The local declared inside this
                                // block shadows the memberInfo parameter.
                                if (SpMemberInfo.getInstance().getMemberInfo(context) != null) {
                                    LoginMemberInfo memberInfo = SpMemberInfo.getInstance().getMemberInfo(context);
                                    try {
                                        // If serialising the member throws, the caller gets an
                                        // error result instead, so it is never left waiting.
                                        CC.sendCCResult(ccId, CCResult.success("data", new Gson().toJson(memberInfo)));
                                    } catch (Exception e) {
                                        CC.sendCCResult(ccId, CCResult.error(null));
                                        e.printStackTrace();
                                    }
                                } else {
                                    CC.sendCCResult(ccId, CCResult.error(null));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // Without the employee data the member is still saved as in onSuccess,
                        // and a waiting caller gets it.
                        memberInfo.access_token = SpMemberInfo.getInstance().getAccessToken(context);
                        SpMemberInfo.getInstance().saveMemberInfo(context, memberInfo);
                        saveUserLoginInfo(memberInfo);
                        // Compared with onSuccess, this path skips the login trace, the employee
                        // fields, the share and invite bindings, the push alias and the privacy
                        // dialog.
                        QuickLogin.getInstance().quitActivity();
                        if (!TextUtils.isEmpty(ccId)) {
                            CC.sendCCResult(ccId, CCResult.success("data", new Gson().toJson(memberInfo)));
                        }
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 保存用户信息
     */
    public static void saveUser(EmployeeInfo info, LoginMemberInfo memberInfo) {
        // Copies employee data only for an unlocked employee; a null or locked record leaves the
        // member unchanged. Since lock is false inside this branch, status is always "1" here:
        // with lock = false, the expression picks "1".
        if (info != null && !info.lock) {
            memberInfo.employee_id = info.employee_id;
            memberInfo.status = info.lock ? "0" : "1";
            memberInfo.employee_type = info.type;
            memberInfo.organization = info.organization;
            memberInfo.organization_id = info.organization_id;
            memberInfo.shop_code = info.shop_code;
        }
    }

    /**
     * Reports the user id, mobile and device details for the login. All three callbacks are empty,
     * so any outcome is ignored.
     */
    public static void saveUserLoginInfo(LoginMemberInfo loginBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", loginBean.usr_num_id);
            json.put("mobile", loginBean.mobile);
            json.put("device_type", "android");
            json.put("device", LwJumpUtil.getDeviceId());
            json.put("channel_no",LwJumpUtil.getCustomAction("clipboardChannelNo", "channelNo"));
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.UserChannelService.saveUserLoginInfo",
                json.toString(),
                "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String s) {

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
     * Runs callback once the "point" agreement is settled; when nobody is logged in it returns
     * without calling callback at all.
     */
    public static void isPrivyNeedShow(Context context, FragmentManager fm, Callback callback) {
        if (!MemberInfoUtil.isLogin()) {
            return;
        }
        // The cache key joins "point" with the member id, so a member with id 123 is stored under
        // "point123". A stored true means the server said no dialog is needed, and the request is
        // skipped.
        Boolean isPrivy = SharedPreference.getBoolean("point" + MemberInfoUtil.getMemberUsrNumId(),false,context);
        if (isPrivy) {
            if (callback != null) {
                callback.callback();
            }
            return;
        }
        JsonObject json = new JsonObject();
        try {
            json.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.addProperty("agreement_code", "point");
            json.addProperty("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.agreement.checkAccept",
                json.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        // A parse failure is treated like a non-zero code, and the callback still
                        // runs so the caller can go on.
                        PrivacyData privacyData = (PrivacyData) JsonConvertUtils.jsonToObject(data, new TypeToken<PrivacyData>() {
                        }.getType());
                        if (privacyData != null && privacyData.getCode() == 0) {
                            if (privacyData.needShow()) {
                                if (!TextUtils.isEmpty(privacyData.getContent())) {
                                    // The callback is handed to the dialog instead of being called
                                    // here. Nothing is cached, so the check runs again on the next
                                    // call.
                                    PrivacyDialog dialog = PrivacyDialog.newInstance(privacyData, callback);
                                    dialog.show(fm,"privacy");
                                } else {
                                    if (callback != null) {
                                        // Dialog content is empty, so the callback runs directly;
                                        // the flag stays unset and the server is asked again next
                                        // time.
                                        callback.callback();
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.callback();
                                }
                                // Only this answer is cached, so later calls for this member
                                // return before making the request.
                                SharedPreference.putBoolean("point" + MemberInfoUtil.getMemberUsrNumId(), true, context);
                            }
                        } else {
                            if (callback != null) {
                                callback.callback();
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // A transport failure still lets the caller continue, and nothing is
                        // cached.
                        if (callback != null) {
                            callback.callback();
                        }
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 微信登录接口
     */
    public static void weChatLogin(Context context, String callId, LoginResult result) {
        // Sends the app id together with the WeChat auth code taken from the social SDK result.
        JSONObject json = new JSONObject();
        try {
            json.put("appid", "YOUR_WECHAT_APP_ID");
            json.put("code", result.getWxAuthCode());
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("member.new.login.by.weixin",
                json.toString(),
                "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        // An empty body ends the flow silently: no toast, and no result to callId.
                        if (!TextUtils.isEmpty(s)) {
                            LoginWxBean loginBean = new Gson().fromJson(s, LoginWxBean.class);
                            if (loginBean.code == 0) {
                                // The token is stored before queryMemberInfo, which
                                // queryEmployeeInfo reads back later. A code of 0 with an empty
                                // token does nothing and sends no result to callId.
                                if (!TextUtils.isEmpty(loginBean.access_token)) {
                                    TraceUtil.loginFunctionClick("微信");
                                    SpMemberInfo.getInstance().setAccessToken(context, loginBean.access_token);
                                    LoginNetUtil.queryMemberInfo(context, callId, loginBean.access_token);
                                    // 向推广员绑定关系 web分享保存的商品编号item_num_id 和分享人id 直接提交给后台即可
                                    if (!TextUtils.isEmpty(FromWebShareSaveIdData.itemNumId) && !TextUtils.isEmpty(FromWebShareSaveIdData.shareId)) {
                                        LwJumpUtil.bindSales(context);
                                    }

                                    // 向员工体验提交邀约绑定 web登录中保存的会员tid 邀请人会员id 直接提交给后台即可
                                    if (!TextUtils.isEmpty(FromWebSaveInviteIdData.tid) && !TextUtils.isEmpty(FromWebSaveInviteIdData.user_num_id)) {
                                        LwJumpUtil.bindInviteOrder(context, FromWebSaveInviteIdData.tid, FromWebSaveInviteIdData.user_num_id);
                                    }
                                }
                            } else {
                                // This specific code routes to LoginOperateActivity on its
                                // BindingPhone fragment, passing the call id and the whole
                                // response as JSON under "params".
                                if (loginBean.code == -147213) {
                                    QuickLogin.getInstance().quitActivity();
                                    loginBean.isWx = false;
                                    Intent intent = new Intent(context, LoginOperateActivity.class);
                                    intent.putExtra("CALL_ID", callId);
                                    intent.putExtra("params", new Gson().toJson(loginBean));
                                    intent.putExtra("tagFragment", "BindingPhone");
                                    context.startActivity(intent);
                                } else {
                                    // Any other error code only shows the server message; callId
                                    // gets no result.
                                    BLToast.showToast(context, loginBean.message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // Transport failure shows the CC error message; callId gets no result.
                        BLToast.showToast(context, ccResult.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * QQ登录接口
     */
    public static void qqLogin(Context context, String callId, LoginResult loginResult) {
        // Sends the openid, unionid and third-party access token taken from the QQ result of the
        // social SDK.
        JSONObject json = new JSONObject();
        try {
            json.put("openid", loginResult.getAccessToken().getOpenid());
            json.put("unionid", loginResult.getAccessToken().getUnionid());
            json.put("third_access_token", loginResult.getAccessToken().getAccess_token());
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("member.new.login.by.qq",
                json.toString(),
                "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        // The flow matches weChatLogin: an empty body does nothing, and code 0
                        // with a token stores it and starts the member lookup.
                        if (!TextUtils.isEmpty(s)) {
                            LoginWxBean loginBean = new Gson().fromJson(s, LoginWxBean.class);
                            if (loginBean.code == 0) {
                                if (!TextUtils.isEmpty(loginBean.access_token)) {
                                    TraceUtil.loginFunctionClick("QQ");
                                    SpMemberInfo.getInstance().setAccessToken(context, loginBean.access_token);
                                    LoginNetUtil.queryMemberInfo(context, callId, loginBean.access_token);
                                    // 向推广员绑定关系 web分享保存的商品编号item_num_id 和分享人id 直接提交给后台即可
                                    if (!TextUtils.isEmpty(FromWebShareSaveIdData.itemNumId) && !TextUtils.isEmpty(FromWebShareSaveIdData.shareId)) {
                                        LwJumpUtil.bindSales(context);
                                    }

                                    // 向员工体验提交邀约绑定 web登录中保存的会员tid 邀请人会员id 直接提交给后台即可
                                    if (!TextUtils.isEmpty(FromWebSaveInviteIdData.tid) && !TextUtils.isEmpty(FromWebSaveInviteIdData.user_num_id)) {
                                        LwJumpUtil.bindInviteOrder(context, FromWebSaveInviteIdData.tid, FromWebSaveInviteIdData.user_num_id);
                                    }
                                }
                            } else {
                                // On this code the QQ openid and access token are copied into the
                                // bean before it is forwarded to the binding screen. Unlike the
                                // WeChat path, the quick-login page is not closed first.
                                if (loginBean.code == -147213) {
                                    loginBean.qq_openid = loginResult.getAccessToken().getOpenid();
                                    loginBean.qq_access_token = loginResult.getAccessToken().getAccess_token();
                                    loginBean.isWx = false;
                                    Intent intent = new Intent(context, LoginOperateActivity.class);
                                    intent.putExtra("CALL_ID", callId);
                                    intent.putExtra("params", new Gson().toJson(loginBean));
                                    intent.putExtra("tagFragment", "BindingPhone");
                                    context.startActivity(intent);
                                } else {
                                    // Other error codes only show the server message, and callId
                                    // gets no result.
                                    BLToast.showToast(context, loginBean.message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // Transport failure shows the CC error message without answering callId.
                        BLToast.showToast(context, ccResult.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }


}
