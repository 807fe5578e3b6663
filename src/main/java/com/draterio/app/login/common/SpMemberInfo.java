/*
 * Caches the logged-in member's access token, phone and profile in one lazily built singleton,
 * backed by the preferences file named in LoginSpKeys. Getters fall back to storage when the
 * cached value is empty. Saving the profile stamps in the current token, writes it synchronously
 * and posts login events only if the write succeeds.
 */
package com.draterio.app.login.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.event.LoginEvent;
import com.draterio.app.lib.widget.event.LoginSuccessRefresh;
import com.draterio.app.util.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;

public class SpMemberInfo {

    /**
     * No Context reaches the singleton, so the application is looked up by reflection to read the
     * stored profile JSON. Any failure is printed and leaves the profile null for getMemberInfo to
     * retry.
     */
    private SpMemberInfo() {
        if (mMemberInfo == null) {
            try {
                Application currentApplication = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
                String str = SharedPreferenceUtil.getStringValueFromSP(currentApplication, LoginSpKeys.LOGIN_SP_NAME,
                    LoginSpKeys.LOGIN_USER_INFO, null);

                if (!TextUtils.isEmpty(str)) {
                    Gson gson = new Gson();
                    mMemberInfo = gson.fromJson(str, LoginMemberInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static SpMemberInfo getInstance() {
        return SpMemberInfoHolder.INSTANCE;
    }

    private LoginMemberInfo mMemberInfo;
    private String mAccessToken;
    private String memberPhone;

    /**
     * The JVM initialises this class on the first getInstance call, so the instance is built once
     * and lazily without explicit locking.
     */
    private static class SpMemberInfoHolder {
        private static final SpMemberInfo INSTANCE = new SpMemberInfo();
    }

    /**
     * An empty cache forces a reread, so while nothing is stored each call hits storage again and
     * returns the "" default.
     */
    public String getAccessToken(Context context) {
        if (TextUtils.isEmpty(mAccessToken)) {
            mAccessToken = SharedPreferenceUtil.getStringValueFromSP(context, LoginSpKeys.LOGIN_SP_NAME,
                LoginSpKeys.LOGIN_ACCESS_TOKEN, "");
        }
        return mAccessToken;
    }

    public void setAccessToken(Context context, String accessToken) {
        this.mAccessToken = accessToken;
        SharedPreferenceUtil.setStringDataIntoSP(context, LoginSpKeys.LOGIN_SP_NAME, LoginSpKeys.LOGIN_ACCESS_TOKEN,
            accessToken);
    }

    public String getMemberPhone(Context context) {
        if (TextUtils.isEmpty(memberPhone)) {
            memberPhone = SharedPreferenceUtil.getStringValueFromSP(context, LoginSpKeys.LOGIN_SP_NAME,
                LoginSpKeys.LOGIN_MEMBER_PHONE, "");
        }
        return memberPhone;
    }

    public void setMemberPhone(Context context, String phone) {
        this.memberPhone = phone;
        SharedPreferenceUtil.setStringDataIntoSP(context, LoginSpKeys.LOGIN_SP_NAME, LoginSpKeys.LOGIN_MEMBER_PHONE,
            phone);
    }

    /**
     * Unlike getMemberInfo, this always rereads and replaces the cache, and it skips only a
     * missing value, not an empty one.
     */
    public void restoreMemberInfo(Context context) {
        String result = SharedPreferenceUtil.getStringValueFromSP(context, LoginSpKeys.LOGIN_SP_NAME,
            LoginSpKeys.LOGIN_USER_INFO, null);
        if (result != null) {
            Gson gson = new Gson();
            mMemberInfo = gson.fromJson(result, LoginMemberInfo.class);
        }
    }

    public void saveMemberInfo(Context context, LoginMemberInfo memberInfo) {
        this.mMemberInfo = memberInfo;
        // memberInfo and mMemberInfo are the same object, so the JSON written below carries the
        // current token too.
        mMemberInfo.access_token = SpMemberInfo.getInstance().getAccessToken(context);
        String data = new Gson().toJson(memberInfo);
        //同步保存到文件中
        if (!SharedPreferenceUtil.setStringDataIntoSPSync(context, LoginSpKeys.LOGIN_SP_NAME,
            LoginSpKeys.LOGIN_USER_INFO, data)) {
            // On a failed write the cache already holds the new profile, but neither event is
            // posted; events follow the write so subscribers reading storage see the new profile.
            return;
        }
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new LoginSuccessRefresh());
    }

    public LoginMemberInfo getMemberInfo(Context context) {
        if (mMemberInfo == null) {
            String result = SharedPreferenceUtil.getStringValueFromSP(context, LoginSpKeys.LOGIN_SP_NAME,
                LoginSpKeys.LOGIN_USER_INFO, null);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                mMemberInfo = gson.fromJson(result, LoginMemberInfo.class);
            }
        }
        return mMemberInfo;
    }

    /**
     * Only the profile is removed; the token and phone stay cached and stored.
     */
    public void cleanMemberInfo(Context context) {
        mMemberInfo = null;
        SharedPreferenceUtil.deleteValueInSP(context, LoginSpKeys.LOGIN_SP_NAME, LoginSpKeys.LOGIN_USER_INFO);
    }
}
