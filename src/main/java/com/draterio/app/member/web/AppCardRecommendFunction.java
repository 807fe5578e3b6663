/*
 * Answers the page's "GreetingCard#getGreetingCardParams" call with a recommended greeting,
 * fetched asynchronously from the gift component's "GetRecommendMes" action through CC. setResult
 * turns the outcome into the reply. A non-empty message gives
 * {"msg":"成功","greetingCardMessage":...}, while a failed call or an empty message gives
 * {"msg":"失败"}. The status is "success" either way, so the page has to read "msg".
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * H5获取贺卡推荐留言
 */
public class AppCardRecommendFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        Activity activity = (Activity) context;
        openMessage(webView, activity);
    }

    private void openMessage(BridgeWebView webView, Activity activity) {
        webView.registerFunction("GreetingCard#getGreetingCardParams", (data, callBackFunction, webUrl, mFunction) -> {
            CC.obtainBuilder("giftComponent")
                    .setActionName("GetRecommendMes")
                    .setContext(activity)
                    .build()
                    .callAsync(new IComponentCallback() {
                @Override
                public void onResult(CC cc, CCResult result) {
                    if (result.isSuccess()) {
                        // The cast assumes the "message" item is a String; any other type would
                        // throw ClassCastException inside the callback, and no reply would be
                        // sent.
                        String recommendMes = (String) result.getDataItem("message");
                        // A null message here is treated like an empty one and the page gets
                        // the failure reply.
                        setResult(mFunction, webUrl, recommendMes);
                    }
                    else {
                        setResult(mFunction, webUrl, "");
                    }
                }
            });
        });
    }

    /**
     * A message "Best wishes" yields {"msg":"成功","greetingCardMessage":"Best wishes"}, while ""
     * yields {"msg":"失败"}. Exceptions are printed, and no reply is sent.
     */
    final void setResult(IJSCallFunction mFunction, String webUrl, String recommendMes){
        try{
            JSEntity jsEntity = new JSEntity();
            JSONObject jsonObject = new JSONObject();
            if (recommendMes == null || recommendMes.isEmpty())
            {
                jsonObject.put("msg" , "失败");
            }
            else {
                jsonObject.put("msg" , "成功");
                jsonObject.put("greetingCardMessage" , recommendMes);
            }
            jsEntity.data = jsonObject.toString();
            jsEntity.status = "success";
            mFunction.onCall(jsEntity, webUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
