/*
 * For "ToolActions#getPushStatus", tells the page whether the app may post notifications, as
 * checked by NotificationManagerCompat. The answer is sent synchronously as
 * {"result":"success","isOpen":1} when notifications are enabled and with isOpen 0 otherwise, with
 * status "success" in both cases.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * H5获取通知授权
 */
public class AppCheckNotifyFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        Activity activity = (Activity) context;
        openNotifyStateView(webView, activity);
    }

    private void openNotifyStateView(BridgeWebView webView, Activity activity) {
        webView.registerFunction("ToolActions#getPushStatus", (data, callBackFunction, webUrl, mFunction) -> {
            // The check is made fresh on every call, so a change in system settings shows up the
            // next time the page asks.
            if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                //已开启
                setResult(mFunction, webUrl,1);
            } else {
                //未开启
                setResult(mFunction, webUrl,0);
            }
        });
    }

    /**
     * isOpen is an int flag of 1 or 0, not a boolean, so the page must compare it as a number. A
     * JSON failure is printed, and no reply is sent.
     */
    private void setResult(IJSCallFunction mFunction, String webUrl,int isOpen){
        try{
            JSEntity jsEntity = new JSEntity();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result" , "success");
            jsonObject.put("isOpen" , isOpen);
            jsEntity.data = jsonObject.toString();
            jsEntity.status = "success";
            mFunction.onCall(jsEntity, webUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
