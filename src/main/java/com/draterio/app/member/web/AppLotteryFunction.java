/*
 * Registers KLLuckDraw#lotteryHomePage, which opens the native raffle screen when a web page asks
 * and then replies success. The page's data is not read.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * 功能介绍：抽奖
 */
public class AppLotteryFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        startLoteryHome(webView, (Activity) context);
    }

    private void startLoteryHome(BridgeWebView webView, final Activity activity) {
        webView.registerFunction("KLLuckDraw#lotteryHomePage", (name, data, options, function)->{

            // Any exception from the jump is caught here, so the reply below is still sent.
            try {
                LwJumpUtil.startRaffleActivity("raffle");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The reply carries {"msg":"成功"} with status success, whatever happened to the jump.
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
