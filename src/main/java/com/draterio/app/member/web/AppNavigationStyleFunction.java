/*
 * Registers WebViewAction#setNavigationStyle, through which a web page sets the status bar colour
 * of the hosting activity. The handler reads hexColorString from the JSON, converts it with
 * Color.parseColor and applies it through LwStatusBarUtil, then replies success.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：设置顶部状态栏颜色
 */
public class AppNavigationStyleFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        setNavigationStyle(webView, (Activity) context);
    }

    private void setNavigationStyle(BridgeWebView webView, final Activity activity) {
        webView.registerFunction("WebViewAction#setNavigationStyle", (name, data, options, function)->{
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Without hexColorString the bar is left as it is, and only the reply is sent.
                if (jsonObject.has("hexColorString")) {
                    String hexColorString = jsonObject.getString("hexColorString");
                    // parseColor takes forms such as #RRGGBB and #AARRGGBB. For example, "#FF0000"
                    // gives 0xFFFF0000, which is opaque red, and "#80FF0000" gives the same red at
                    // about half alpha.
                    int color = Color.parseColor(hexColorString);
                    LwStatusBarUtil.setColorNoTranslucent(activity,color);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply is also sent when the data is not valid JSON, since that failure is caught
            // above.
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
