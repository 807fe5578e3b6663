/*
 * Holds one IM account and password for the whole process in memory. writeToCache copies both into
 * the private preferences file im_user_info.
 */
package com.tencent.qcloud.im.selfbusiness.entity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account logged in to the IM on this phone, kept in the app's preferences.
 */
public class UserInfo {

    private static final String SP_NAME = "im_user_info";
    /**
     * Created eagerly at class load; every caller shares this one object.
     */
    private static final UserInfo INSTANCE = new UserInfo();

    private String account;
    private String password;

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void writeToCache(Context context) {
        if (context == null) {
            return;
        }
        // A null context skips saving. apply() writes in the background, and null fields are
        // stored as null strings.
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("account", account);
        editor.putString("password", password);
        editor.apply();
    }
}
