/*
 * On the page's "KLOrder#backAllOrderListViewController" call, opens the order center and then
 * replies with {"msg":"成功"} and status "success". The call's data is not read, and the reply does
 * not depend on the navigation. A failure while building or sending the reply is printed and
 * swallowed.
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
 * 处理H5返回订单列表事件
 */
public class AppBackOrderListFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        Activity activity = (Activity) context;
        goWebBack(webView,activity);
    }

    private void goWebBack(BridgeWebView webView, Activity activity) {
        webView.registerFunction("KLOrder#backAllOrderListViewController", (data, callBackFunction, webUrl, mFunction) -> {
            // The order center is started before the reply is sent, so the page hears back only
            // after the jump has been requested.
            LwJumpUtil.startOrderCenter(activity);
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
        });
    }
}
