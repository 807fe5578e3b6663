/*
 * Registers PageManager#backToMainPage so a web page can bring up the app's main page, replying
 * success afterwards. Neither the page's data nor the activity is used.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * 功能介绍：返回首页
 */
public class AppMainPageFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        goWebBack(webView, (Activity) context);
    }

    private void goWebBack(BridgeWebView webView, final Activity activity) {
        webView.registerFunction("PageManager#backToMainPage", (name, data, options, function)->{
            // This call sits outside any try, so if it throws, the reply below is never sent. The
            // page hears back only after it returns.
            LwJumpUtil.startMainPageShow();
            try {
                JSEntity jsEntity = new JSEntity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg","成功");
                jsEntity.data = jsonObject.toString();
                jsEntity.status = "success";
                function.onCall(jsEntity, options);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }
}
