/*
 * Static helpers for the home module with no shared state. One opens the featured page from a CC
 * component call carrying a "param" item. Another shows a fragment already tagged with its class
 * name, or adds it otherwise. The third opens the message component, first calling the login
 * component when no user is logged in.
 */
package com.draterio.app.home.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.draterio.app.home.activity.HomeFeaturedActivity;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

public class HomeUtil {

    /**
     * 打开精选页面
     */
    public static void openFeaturedInfo(CC cc) {

        // The item is cast to String; a null or empty value stops here with a toast and nothing is
        // launched.
        String param = (String)cc.getParamItem("param");

        if (TextUtils.isEmpty(param)) {
            BLToast.showToast(cc.getContext(), "参数不能为空");
        }else {

            Context context = cc.getContext();
            Intent intent = new Intent(context, HomeFeaturedActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("param", param);
            context.startActivity(intent);
        }
    }

    public static void commitFragment(FragmentActivity activity, Fragment fragment, int layoutId) {

        // The class name is the tag, so at most one fragment per class is added this way. A later
        // call with a new instance of the same class shows the existing fragment, and the new
        // instance is never attached.
        Fragment findFragment = activity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
        if (findFragment != null) {
            // commitAllowingStateLoss avoids the exception a plain commit throws after the
            // activity has saved its state. The cost is that the change can be lost if that state
            // is restored.
            activity.getSupportFragmentManager().beginTransaction().show(findFragment).commitAllowingStateLoss();
        }else {
            FragmentTransaction mTransaction = activity.getSupportFragmentManager().beginTransaction();
            mTransaction.add(layoutId, fragment, fragment.getClass().getName());
            mTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 打开消息
     */
    public static void startMessage(final Context context) {

        if (!MemberInfoUtil.isLogin()) {

            final CC cc = CC.obtainBuilder("loginComponent")
                    .setContext(context)
                    .setActionName("actionLoginForResult")
                    .build();
            // The callback runs on the main thread. The message screen opens only when the login
            // call reports success; a failed or cancelled login does nothing.
            cc.callAsyncCallbackOnMainThread(new IComponentCallback() {
                @Override
                public void onResult(CC cc, CCResult result) {
                    if (result.isSuccess()) {

                        CC.obtainBuilder("message")
                                .setContext(context)
                                .setActionName("gotoMessageActivity")
                                .build().callAsync();
                    }
                }
            });
        }else {
            // This is the same message call made inside the login callback, issued directly for a
            // user who is already logged in.
            CC.obtainBuilder("message")
                    .setContext(context)
                    .setActionName("gotoMessageActivity")
                    .build().callAsync();
        }
    }
}
