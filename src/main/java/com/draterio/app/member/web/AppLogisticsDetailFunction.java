/*
 * Registers LogisticsComponent#logisticsViewController so a web page can open the native logistics
 * screen. The handler copies expName and expCode from the page's JSON into a fresh object, passes
 * its string form to LwJumpUtil.startLogisticsInfo, then replies success to the page.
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
 * 功能介绍：打开查看物流界面
 */
public class AppLogisticsDetailFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        openLogisticsDetail(webView, (Activity) context);
    }

    private void openLogisticsDetail(BridgeWebView webView, final Activity activity) {
        webView.registerFunction("LogisticsComponent#logisticsViewController", (name, data, options, function)->{

            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject object = new JSONObject();
                // Missing keys are tolerated. getString throws at the first absent key and the
                // remaining puts are skipped, so {"expCode":"A1"} yields {} and {"expName":"N"}
                // yields {"expName":"N"}. The screen is opened either way.
                try {
                    object.put("expName",jsonObject.getString("expName"));
                    object.put("expCode",jsonObject.getString("expCode"));
                } catch (JSONException e){
                    e.printStackTrace();
                }
                // Only a payload that is not valid JSON skips this jump, through the outer catch.
                // The reply below is sent in that case too.
                LwJumpUtil.startLogisticsInfo(activity,object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
