/*
 * Lets a page open another URL in the app's web view screen through LwJumpUtil, choosing whether
 * the native navigation bar is shown. The page is told "success" once the handler runs, whether or
 * not a page was opened.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStartWebViewFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView bridgeWebView, Context context) {
        super.registerFunction(bridgeWebView, context);
        startWebView(bridgeWebView, (Activity)context);
    }

    private void startWebView(BridgeWebView bridgeWebView, Activity activity) {
        bridgeWebView.registerFunction("WebViewAction#defaultWebViewController", (handlerName, data, callbackId, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Without a "url" key nothing is opened, yet the success reply below is still
                // sent.
                if (jsonObject.has("url")) {
                    String url = jsonObject.getString("url");
                    boolean showNativeNavigationBar = false;
                    // showNativeNavigationBar is optional. A missing key, or a value org.json
                    // cannot read as a boolean, throws and is swallowed, leaving false. The
                    // strings "true" and "false" are accepted as booleans.
                    try {
                        showNativeNavigationBar = jsonObject.getBoolean("showNativeNavigationBar");
                    } catch (Exception e) {
                    }
                    // With the bar shown the third argument is empty; otherwise it is "noTitle",
                    // e.g. {"url":"a.html","showNativeNavigationBar":false} opens with "noTitle".
                    if (showNativeNavigationBar) {
                        LwJumpUtil.startWebView(activity,url,"","");
                    } else {
                        LwJumpUtil.startWebView(activity,url,"noTitle","");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The reply is sent even when JSON parsing failed above, so it does not tell the page
            // whether navigation happened.
            try {
                JSEntity result = new JSEntity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", "成功");
                result.data = jsonObject.toString();
                result.status = "success";
                //这里就是回调h5中的callBack函数
                function.onCall(result, callbackId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


}
