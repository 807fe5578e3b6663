package com.draterio.app.recommend.testsupport;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.draterio.app.login.common.SpMemberInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * The login state a test starts from, kept the way a finished login keeps it (the login part's
 * SpMemberInfo through loginComponent). The state outlives a test, so every test sets it.
 */
public final class Members {

    private Members() {
    }

    public static void loggedIn(int usrNumId, String nickName) {
        Context context = RuntimeEnvironment.getApplication();
        SpMemberInfo.getInstance().setAccessToken(context, "token-" + usrNumId);
        CC.obtainBuilder("loginComponent").setActionName("saveMemberInfo")
                .addParam("data", "{\"usr_num_id\":" + usrNumId + ",\"nick_name\":\"" + nickName + "\"}")
                .addParam("fresh", true).build().call();
    }

    public static void loggedOut() {
        Context context = RuntimeEnvironment.getApplication();
        CC.obtainBuilder("loginComponent").setActionName("deleteMemberInfo").build().call();
        SpMemberInfo.getInstance().setAccessToken(context, "");
    }
}
