/*
 * Handles taps on push notifications. Each SDK click callback funnels into jumpView, which reads
 * targetUrl and targetValue from the message extras and routes the user. A targetUrl of "1030"
 * opens the message screen through a CC component call, with targetValue as the tab position. Any
 * other non-empty targetUrl goes to LwJumpUtil.startLinkType, and an empty or absent one leads
 * nowhere.
 */
package com.draterio.app.push.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.track.data.AppStartData;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class UmengPushNotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void openUrl(Context context, UMessage uMessage) {
        super.openUrl(context, uMessage);
        Log.e("lcc", "openUrl");
        jumpView(context, uMessage);
    }

    @Override
    public void openActivity(Context context, UMessage uMessage) {
        super.openActivity(context, uMessage);
        Log.e("lcc", "openActivity");
        jumpView(context, uMessage);
    }

    @Override
    public void launchApp(Context context, UMessage uMessage) {
        super.launchApp(context, uMessage);
        Log.e("lcc", "launchApp");
        jumpView(context, uMessage);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        // Unlike the other three callbacks, this one does not call super first, so only jumpView
        // runs.
        Log.e("lcc", "dealWithCustomAction");
        jumpView(context, uMessage);
    }

    public void jumpView(Context context, UMessage uMessage) {
        Log.e("lcc", "----推送---jumpView----" + uMessage.extra.toString());

        // The source page is set before any check, so it is recorded even when no navigation
        // follows.
        AppStartData.sourcePage = "消息推送";
        String targetValue = "";
        String targetUrl = "";
        // A missing key leaves the empty default, which the check below treats as no target.
        if (uMessage.extra.containsKey("targetValue")) {
            targetValue = uMessage.extra.get("targetValue");
        }
        if (uMessage.extra.containsKey("targetUrl")) {
            targetUrl = uMessage.extra.get("targetUrl");
        }

        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        if (TextUtils.equals(targetUrl, "1030")) {
            // callAsync returns without waiting for the component, and targetValue is passed as
            // the tab position even when it is empty.
            CC.obtainBuilder("message")
                    .setContext(context)
                    .setActionName("gotoMessageActivity")
                    .addParam("tabPosition", targetValue)
                    .build()
                    .callAsync();
        } else {
            LwJumpUtil.startLinkType(context.getApplicationContext(), targetUrl, targetValue, "", "");

        }
    }
}
