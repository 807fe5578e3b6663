/*
 * Registers KLPersonalInfo#personalInfoViewController, which opens the native member info editing
 * screen from the hosting activity and then reports success through setResult. The page's data is
 * ignored.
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
 *  功能介绍：个人信息h5和native交互
 */
public class AppPersonalInfoFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        onJumpPersonalView(webView, (Activity) context);
    }

    private void onJumpPersonalView(BridgeWebView webView, final Activity activity) {
        webView.registerFunction("KLPersonalInfo#personalInfoViewController", (name, data, options, function)-> {

            //打开个人信息编辑界面
            LwJumpUtil.startEditMemberInfo(activity);

            // Reached only if the jump returns normally, since no try surrounds it.
            setResult(function, options);
        });
    }

    /**
     * Replies {"msg":"成功"} with status success and hands options back to the callback unchanged.
     * Exceptions are logged and swallowed.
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
