/*
 * Registers WebViewAction#viewControllerGoBack, letting a web page ask for a back step. The web
 * view goes back in its own history if it can, otherwise the hosting activity is finished. The
 * success reply is sent first, before either step.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;

import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * 功能介绍：native返回上一界面
 */
public class AppNativeBackFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        goWebBack(webView, (Activity) context);
    }

    private void goWebBack(BridgeWebView webView, final Activity activity) {
        webView.registerFunction("WebViewAction#viewControllerGoBack", (name, data, options, function)->{
            // The reply is sent before navigating, so the page hears success even though the back
            // step comes after it.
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

            if (webView.canGoBack()) {
                // The no-cache mode makes the previous page load from the network rather than from
                // cache. The setting stays on the web view for later loads as well.
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.goBack();
            } else {
                // With no history left in the web view, finishing the activity is the back step.
                activity.finish();
            }
        });
    }
}
