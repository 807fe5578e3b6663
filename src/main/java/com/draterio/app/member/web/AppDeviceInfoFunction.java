/*
 * Answers "AppContext#fetchDeviceInfo" synchronously with one JSON object of app and device
 * details taken from AppDeviceUtil: package name, app name, version name, model and SDK version
 * name. The page's input is not read, and the reply status is "success".
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.draterio.app.member.utils.AppDeviceUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5获取APP设备信息
 */
public class AppDeviceInfoFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        Activity activity = (Activity) context;
        getDeviceInfo(webView, activity);
    }

    private void getDeviceInfo(BridgeWebView webView, Activity activity) {
        // Each call queries AppDeviceUtil again, so the values reflect the installed app at the
        // time of the call.
        webView.registerFunction("AppContext#fetchDeviceInfo", (data, callBackFunction, webUrl, mFunction) -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appId", AppDeviceUtil.getAppPackageName(activity));
                jsonObject.put("appName", AppDeviceUtil.getAppName(activity));
                jsonObject.put("appVersion", AppDeviceUtil.getAppVersionName(activity));
                jsonObject.put("systemName", AppDeviceUtil.getModel());
                jsonObject.put("deviceName",  AppDeviceUtil.getModel());
                jsonObject.put("systemVersion",  AppDeviceUtil.getSdkVersionName());
                // The entity is created only after every field is put, so a JSONException from any
                // put skips the reply entirely; the exception is printed and the page gets
                // nothing.
                JSEntity jsEntity = new JSEntity();
                jsEntity.data = jsonObject.toString();
                jsEntity.status = "success";
                mFunction.onCall(jsEntity, webUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
