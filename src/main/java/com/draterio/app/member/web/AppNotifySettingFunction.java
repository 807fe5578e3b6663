/*
 * Registers ToolActions#turnOnPushSettings, which opens the system notification settings screen
 * for this app. setResult builds the reply, with isOpen set to 1 or 0 depending on whether
 * notifications are enabled.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * 功能介绍：打开系统通知界面弹出通知开关页面
 */
public class AppNotifySettingFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        openNotifySettingView(webView, (Activity) context);
    }

    private void openNotifySettingView(BridgeWebView webView, final Activity activity) {
        // This handler replies to the page with the current notification state.
        webView.registerFunction("ToolActions#turnOnPushSettings", (name, data, options, function)->{
            // 将用户引导至系统设置页面
            Intent intent = new Intent();
            // ACTION_APP_NOTIFICATION_SETTINGS uses the package extra to pick which app's settings
            // to show. The package name comes from the hosting activity.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
            activity.startActivity(intent);
            // startActivity returns at once, so isOpen reflects the state before the user touches
            // the settings screen. Enabled gives 1 and disabled gives 0.
            setResult(function, options, NotificationManagerCompat.from(activity).areNotificationsEnabled() ? 1 : 0);
        });
    }

    /**
     * This reply has a different shape from the other handlers: data is
     * {"result":"success","isOpen":status}, for example {"result":"success","isOpen":1}. Errors
     * are only logged.
     */
    private void setResult(IJSCallFunction function, String options, int status) {
        try {
            JSEntity jsEntity = new JSEntity();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", "success");
            jsonObject.put("isOpen", status);
            jsEntity.data = jsonObject.toString();
            jsEntity.status = "success";
            function.onCall(jsEntity, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
