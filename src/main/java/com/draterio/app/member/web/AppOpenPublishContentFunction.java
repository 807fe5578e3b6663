/*
 * Registers ActivityComponent#homePageActivityEntrance, which calls the shortVideoComponent's
 * enterShooting action through the CC bus and then replies success to the web page.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.billy.cc.core.component.CC;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * 功能介绍：发布作品
 */
public class AppOpenPublishContentFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        openPublishContent(webView,(Activity) context);
    }

    /**
     * The page's data is ignored, so every call passes the same params: type 0 and enterence
     * "webview".
     */
    private void openPublishContent(BridgeWebView webView,final Activity activity) {
        webView.registerFunction("ActivityComponent#homePageActivityEntrance", (name, data, options, function) -> {
            //打开录制界面
            CC.obtainBuilder("shortVideoComponent")
                    .setContext(activity)
                    .setActionName("enterShooting")
                    .addParam("type", 0)
                    .addParam("enterence", "webview")
                    .build()
                    .callAsync();
            // The component is called asynchronously, so this reply is sent without waiting for
            // the shooting screen to open.
            try {
                JSEntity jsEntity = new JSEntity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", "成功");
                jsEntity.data = jsonObject.toString();
                jsEntity.status = "success";
                function.onCall(jsEntity, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
