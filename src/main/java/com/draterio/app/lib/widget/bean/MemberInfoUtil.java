/*
 * Reads the signed-in member through synchronous calls to the loginComponent's actionMemberInfo
 * action, whose "data" item is a JSON string. isLogin and getMemberInfo parse that string with
 * Gson into LoginMemberInfo, while getMemberInfoByTag and the getters built on it read single keys
 * with JSONObject. The two checkLogin overloads call isLogin first. When it fails, they start
 * actionLoginForResult asynchronously and deliver the callback on the main thread. No result is
 * cached, so every getter repeats the component call and the parse.
 */
package com.draterio.app.lib.widget.bean;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取个人信息 工具类
 */
public class MemberInfoUtil {

    /**
     * 账号是否有效
     */
    public static boolean isLogin() {
        // A fresh synchronous call each time, so the answer reflects the login component's current
        // state.
        CCResult ccResult = CC.obtainBuilder("loginComponent")
                .setActionName("actionMemberInfo")
                .build()
                .call();
        if (ccResult.isSuccess()) {
            String result = ccResult.getDataItem("data");
            LoginMemberInfo memberInfo = new Gson().fromJson(result, LoginMemberInfo.class);
            // All three must hold: a parsed object, a nonzero usr_num_id and a non-empty token.
            // Data of {} parses but leaves usr_num_id 0, so it counts as logged out.
            return memberInfo != null && memberInfo.usr_num_id != 0 && !TextUtils.isEmpty(memberInfo.access_token);
        }
        return false;
    }

    /**
     * The boolean reports whether a login flow just finished: true after a successful login here,
     * false when the user was already logged in. A login whose result isn't success calls nothing.
     */
    public static void checkLogin(Context mContext, CheckLoginResultCallback callback) {
        if (!isLogin()) {
            CC.obtainBuilder("loginComponent")
                    .setContext(mContext)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                if (callback != null) {
                                    callback.callback(true);
                                }
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.callback(false);
            }
        }
    }

    /**
     * 检查登录
     *
     * @param mContext
     * @param callback
     */
    public static void checkLogin(Context mContext, CheckLoginCallback callback) {
        // Same flow without the flag: the callback runs when the user is already logged in or
        // after a successful login, and not at all otherwise.
        if (!isLogin()) {
            CC.obtainBuilder("loginComponent")
                    .setContext(mContext)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                if (callback != null) {
                                    callback.callback();
                                }
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.callback();
            }
        }
    }

    /**
     * 获取用户 token
     */
    public static String getMemberToken() {
        return getMemberInfoByTag("access_token");
    }

    /**
     * 获取用户 id
     */
    public static String getMemberUsrNumId() {
        return getMemberInfoByTag("usr_num_id");
    }

    /**
     * 获取个性化推荐
     */
    public static String getPersonRecommend() {
        // optString turns the int into text, so this yields "0" or "1", or "" if the call fails.
        return getMemberInfoByTag("open_personalized_recommend");
    }

    /**
     * 获取员工id
     */
    public static String getEmployeeId() {
        return getMemberInfoByTag("employee_id");
    }
    /**
     * 获取员工类型
     */
    public static String getEmployeeType() {
        return getMemberInfoByTag("employee_type");
    }

    /**
     * 获取所属机构id
     */
    public static String getOrganization_id() {
        return getMemberInfoByTag("organization_id");
    }

    /**
     * 获取所属机构
     */
    public static String getOrganization() {
        return getMemberInfoByTag("organization");
    }

    /**
     * 获取员工的所属机构的门店id
     */
    public static String getShopCode() {
        return getMemberInfoByTag("shop_code");
    }

    /**
     * 获取是否是员工
     * true 代表是
     */
    public static boolean isEmployee() {
        // Needs a non-empty employee_id and a status of exactly "1", and each part makes its own
        // component call.
        return !TextUtils.isEmpty(getEmployeeId())&& TextUtils.equals(MemberInfoUtil.getEmployeeStatus(),"1");
    }

    /**
     * 获取当前员工的状态
     */
    public static String getEmployeeStatus() {
        return getMemberInfoByTag("status");
    }

    /**
     * 获取用户 手机号码
     */
    public static String getMemberMobile() {
        return getMemberInfoByTag("mobile");
    }

    /**
     * 获取用户 头像
     */
    public static String getMemberLogo() {
        return getMemberInfoByTag("logo");
    }

    /**
     * 获取用户 昵称
     */
    public static String getMemberNickName() {
        return getMemberInfoByTag("nick_name");
    }

    /**
     * 获取用户编号
     */

    public static String getMemberUsrNo() {
        return getMemberInfoByTag("usr_no");
    }

    /**
     * 根据 TAG 获取用户信息
     */
    public static String getMemberInfoByTag(String tag) {
        // A missing key, a failed call and unparsable JSON all come out as "", so callers can't
        // tell them apart from a stored empty value. Non-string values are converted to text, so
        // usr_num_id 1024 returns "1024".
        CCResult ccResult = CC.obtainBuilder("loginComponent")
                .setActionName("actionMemberInfo")
                .build()
                .call();
        if (ccResult.isSuccess()) {
            String result = ccResult.getDataItem("data");
            try {
                JSONObject info = new JSONObject(result);
                return info.optString(tag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取登录用户实体
     */
    public static LoginMemberInfo getMemberInfo(Context context) {
        // Returns null when the component call fails, unlike the string getters, which return "".
        LoginMemberInfo memberInfo = null;
        CCResult ccResult = CC.obtainBuilder("loginComponent")
                .setActionName("actionMemberInfo")
                .build()
                .call();
        if (ccResult.isSuccess()) {
            String result = ccResult.getDataItem("data");
            memberInfo = new Gson().fromJson(result, LoginMemberInfo.class);
        }
        return memberInfo;
    }
}
