/*
 * Opens the blind-box group detail screen, optionally behind login. The login variants call
 * loginComponent's actionLoginForResult and, in a main-thread callback, continue only when the
 * result is successful. Every path ends in startBoxDetailActivity, which hands the group code to
 * LwJumpUtil.jumpBoxGroup.
 */
package com.draterio.app.lib.widget.util;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

public class LwBlindBoxUtil {

    /**
     * 跳转至盲盒详情
     */
    public static void startBoxDetailActivityLogin(Context context, String groupCode) {
        // Checks the current login state first, so a logged-in user goes straight to the detail
        // screen without opening the login flow.
        if (MemberInfoUtil.isLogin()) {
            startBoxDetailActivity(context, groupCode, "");
        } else {
            CC.obtainBuilder("loginComponent")
                    .setContext(context)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            // A login result that is not successful ends the flow, and nothing is
                            // opened.
                            if (result.isSuccess()) {
                                startBoxDetailActivity(context, groupCode, "");
                            }
                        }
                    });
        }
    }

    /**
     * Unlike the two-argument overload, this always starts the login component, even when the user
     * is already logged in.
     */
    public static void startBoxDetailActivityLogin(Context context, String groupCode, String boxUrl) {
        CC.obtainBuilder("loginComponent")
                .setContext(context)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            startBoxDetailActivity(context, groupCode, boxUrl);
                        }
                    }
                });
    }

    /**
     * 跳转至盲盒组详情
     */
    public static void startBoxDetailActivity(Context context, String groupCode, String boxUrl) {
        LwJumpUtil.jumpBoxGroup(context, groupCode);
    }
}
