package com.draterio.app.mine.testsupport;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.draterio.app.login.common.SpMemberInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * The login state a test starts from, kept the way the login screens keep it (SpMemberInfo: the
 * access token, the member info, the last phone). The state outlives a test, so every test sets it.
 */
public final class Members {

    private Members() {
    }

    public static void loggedOut() {
        Context context = RuntimeEnvironment.getApplication();
        CC.obtainBuilder("loginComponent").setActionName("deleteMemberInfo").build().call();
        SpMemberInfo.getInstance().setAccessToken(context, "");
        SpMemberInfo.getInstance().setMemberPhone(context, "");
    }

    /** Logged in as the member of this basic-info JSON, as a finished login leaves it. */
    public static void loggedIn(String accessToken, String memberJson) {
        Context context = RuntimeEnvironment.getApplication();
        SpMemberInfo.getInstance().setAccessToken(context, accessToken);
        CC.obtainBuilder("loginComponent").setActionName("saveMemberInfo")
                .addParam("data", memberJson).addParam("fresh", true).build().call();
    }

    /** A member with this number, name and mobile. */
    public static void loggedIn(int usrNumId, String nickName, String mobile) {
        loggedIn("token-" + usrNumId, "{\"usr_num_id\":" + usrNumId + ",\"nick_name\":\"" + nickName
                + "\",\"mobile\":\"" + mobile + "\"}");
    }
}
