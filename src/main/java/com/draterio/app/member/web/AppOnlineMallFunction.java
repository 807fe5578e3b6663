/*
 * Registers KLOnlineMall#onlineMallCategoryViewController, which opens the native online mall
 * screen from the hosting activity and then replies success through setResult. The page's data is
 * not read.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * 功能介绍：在线商城h5和native交互
 */
public class AppOnlineMallFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        onlineMall(webView, (Activity) context);
    }

    private void onlineMall(BridgeWebView webView, final Activity activity) {
        webView.registerFunction("KLOnlineMall#onlineMallCategoryViewController", (name, data, options, function)-> {

            //打开在线商城界面
            LwJumpUtil.startOnlineMall(activity);
            // No try surrounds the jump, so if startOnlineMall throws, this reply is skipped.
            setResult(function, options);
        });
    }

    /**
     * Sends {"msg":"成功"} with status success and passes options back unchanged. Failures are only
     * logged.
     */
    private void setResult(IJSCallFunction function, String options) {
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
    }
}
