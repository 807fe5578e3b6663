/*
 * Handles the page's "GreetingCard#backCardIndex" call in three steps. It first raises the shared
 * user-info update event with true, then opens the refill card home, and finally answers the page
 * with {"msg":"成功"} and status "success". The page's data is ignored, and the reply is the same
 * whatever the navigation does.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.refillcard.view.EventLiveDataBus;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * H5返回贺卡首页
 */
public class AppBackGiftHomeFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        // The cast requires the bridge to pass an Activity, because the jump helper is called with
        // it.
        Activity activity = (Activity) context;
        openSearchView(webView, activity);
    }

    private void openSearchView(BridgeWebView webView, Activity activity) {
        webView.registerFunction("GreetingCard#backCardIndex", (data, callBackFunction, webUrl, mFunction) -> {
            EventLiveDataBus.INSTANCE.getUserInfoUpdateEvent().setValue(true);
            LwJumpUtil.jumpRefillCardHome(activity);
            //并返回
            setResult(mFunction, webUrl);
        });
    }

    /**
     * The reply is fixed. If building or delivering it throws, the exception is printed and the
     * page gets nothing.
     */
    private void setResult(IJSCallFunction mFunction, String webUrl){
        try {
            JSEntity jsEntity = new JSEntity();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg" , "成功");
            jsEntity.data = jsonObject.toString();
            jsEntity.status = "success";
            mFunction.onCall(jsEntity, webUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
