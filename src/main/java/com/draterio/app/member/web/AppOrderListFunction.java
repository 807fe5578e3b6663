/*
 * Registers KLOrder#allOrderListViewController, which opens the native order centre. When the page
 * sends replace set to "1", the handler also finishes the hosting web activity. A success reply
 * follows whenever the jump returns.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：打开订单列表
 */
public class AppOrderListFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        finishBack(webView, (Activity) context);
    }

    private void finishBack(BridgeWebView webView, final Activity activity) {
        webView.registerFunction("KLOrder#allOrderListViewController", (name, data, options, function)-> {

            //打开订单列表
            LwJumpUtil.startOrderCenter(activity);

            // The order centre is started before this check, so finishing here removes the web
            // screen only after the order screen has been launched.
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("replace")) {
                    String replace = jsonObject.getString("replace");
                    // Only the exact string "1" finishes the activity. "0", an empty value or a
                    // missing key keeps the web activity open, and invalid JSON is logged without
                    // finishing.
                    if (TextUtils.equals("1", replace)) {
                        activity.finish();
                    }
                }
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
