package com.draterio.app.giftcard.testsupport;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.draterio.app.login.common.SpMemberInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * The login state a test starts from, kept the way the login screens keep it (SpMemberInfo and
 * the login component's saved member info).
 */
public final class Members {

    private Members() {
    }

    /** Logged in as member 8001, as a finished login leaves it. */
    public static void loggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        SpMemberInfo.getInstance().setAccessToken(context, "token-8001");
        CC.obtainBuilder("loginComponent").setActionName("saveMemberInfo")
                .addParam("data", "{\"usr_num_id\":8001,\"nick_name\":\"Lin\",\"mobile\":\"13800000001\"}")
                .addParam("fresh", true).build().call();
    }
}
