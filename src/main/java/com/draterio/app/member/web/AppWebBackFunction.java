/*
 * Registers the bridge handler that lets a page go back. It first answers the JS callback with
 * `success` and `{"msg":"成功"}`. Then it steps back in the web view's history, or finishes the
 * hosting activity when there is no history left.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;

import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

public class AppWebBackFunction extends AbstractFunction {


    @Override
    public void registerFunction(BridgeWebView web, Context context) {
        super.registerFunction(web, context);
        goWebBack(web, (Activity) context);
    }

    private void goWebBack(BridgeWebView web, Activity activity) {
        web.registerFunction(WebConstant.GO_WEB_BACK, (method, params, callBackName, function) -> {
            try {
                JSEntity result = new JSEntity();
                JSONObject result1 = new JSONObject();
                result1.put("msg", "成功");
                result.data = result1.toString();
                result.status = "success";
                function.onCall(result, callBackName);
            }catch (Exception e){
                e.printStackTrace();
            }
            // The reply is sent before navigating, so it goes to the page that made the call; a
            // JSON error only skips the reply, and navigation still happens.
            if (web.canGoBack()){
                // `LOAD_NO_CACHE` stays set on these settings after `goBack`, so later loads in
                // this web view also skip the cache.
                web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                web.goBack();
            }else
                activity.finish();
        });
    }


}
