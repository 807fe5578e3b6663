/*
 * Handles "CustomerService#customerServicePage" by opening the H5 page at the base URL plus
 * "custom" in the local web view, titled "客服页". The page's data and the bridge's callback are not
 * passed on to the navigation.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * H5打开客服页面
 */
public class AppCustomerPageFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        Activity activity = (Activity) context;
        getMemberInfo(webView, activity);
    }

    private void getMemberInfo(BridgeWebView webView, Activity activity) {
        // Only the activity is needed to open the page; the incoming data and callBackFunction are
        // not used.
        webView.registerFunction("CustomerService#customerServicePage", (data, callBackFunction, webUrl, mFunction) -> getUserInfo(activity, mFunction, webUrl));
    }

    private void getUserInfo(Activity activity, IJSCallFunction function, String webUrl){
        // "custom" is concatenated straight onto the H5 base URL, so any separator has to come
        // from the base URL.
        String webUrl1 = NetworkConfig.getH5Url() + "custom";
        LwJumpUtil.startWebViewLocal(activity, webUrl1, "客服页");
    }

    public void setCallData(String json, IJSCallFunction function , String webUrl){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg" , false);
            JSEntity jsEntity = new JSEntity();
            if (json != null) {
                jsEntity.data = json;
            } else {
                jsEntity.data = jsonObject.toString();
            }

            jsEntity.status = "success";
            function.onCall(jsEntity , webUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
