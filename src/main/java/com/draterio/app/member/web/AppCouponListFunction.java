/*
 * Serves "CouponModule#myCouponViewController" by opening the coupon list screen and replying
 * {"msg":"成功"} with status "success" right away. The page's data is not read. The reply follows
 * straight after the screen is started, not when the user leaves it.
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
 * H5打开卡券列表界面
 */
public class AppCouponListFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        Activity activity = (Activity) context;
        onJumpCouponView(webView, activity);
    }

    private void onJumpCouponView(BridgeWebView webView, Activity activity) {
        webView.registerFunction("CouponModule#myCouponViewController", (data, callBackFunction, webUrl, mFunction) -> {
                LwJumpUtil.startCouponActivity(activity);
                setResult(mFunction,webUrl);
        });
    }

    /**
     * The reply is fixed. An exception while building or delivering it is printed, and the page
     * then gets nothing.
     */
    private void setResult(IJSCallFunction mFunction,String webUrl){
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
