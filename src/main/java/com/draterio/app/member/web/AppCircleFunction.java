/*
 * On "KLCircle#nativeFetchCircleHomePageViewController", reads "circle_code" from the page's JSON
 * and opens that circle's home page, passing an empty second argument. The success reply
 * {"msg":"成功"} is built in a separate try block. It therefore goes out even when the JSON fails to
 * parse or lacks the code and nothing was opened.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5打开圈子主页
 */
public class AppCircleFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        Activity activity = (Activity) context;
        startCircleInfo(webView,activity);
    }

    private void startCircleInfo(BridgeWebView webView, Activity activity) {
        webView.registerFunction("KLCircle#nativeFetchCircleHomePageViewController", (callBackFunction, data, webUrl, mFunction) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Without "circle_code" no screen is opened, yet the page is still told "成功".
                if (jsonObject.has("circle_code")) {
                    String circleCode = jsonObject.getString("circle_code");
                    LwJumpUtil.startCircleInfo(activity, circleCode, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This is kept apart from the parsing block so that a JSONException there cannot stop
            // the reply.
            try{
                JSEntity jsEntity = new JSEntity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg" , "成功");
                jsEntity.data = jsonObject.toString();
                jsEntity.status = "success";
                mFunction.onCall(jsEntity, webUrl);
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }
}
