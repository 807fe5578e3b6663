package com.draterio.app.confirmorder.testsupport;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.draterio.app.login.common.SpMemberInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * The login state a test starts from, kept the way the login screens keep it. The state outlives
 * a test, so every test sets it.
 */
public final class Members {

    private Members() {
    }

    /** A member with this number, logged in as a finished login leaves it. */
    public static void loggedIn(int usrNumId) {
        Context context = RuntimeEnvironment.getApplication();
        SpMemberInfo.getInstance().setAccessToken(context, "token-" + usrNumId);
        CC.obtainBuilder("loginComponent").setActionName("saveMemberInfo")
                .addParam("data", "{\"usr_num_id\":" + usrNumId + ",\"nick_name\":\"小明\",\"mobile\":\"13800000001\"}")
                .addParam("fresh", true).build().call();
    }
}
