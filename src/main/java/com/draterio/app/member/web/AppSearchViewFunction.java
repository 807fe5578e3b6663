/*
 * Registers KLOnlineMall#onlineMallSearchViewController, which opens the native search screen from
 * a web page and then replies success. The screen gets an empty string as its second argument and
 * the current entry source from SearchData.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.track.data.SearchData;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * 功能介绍：打开搜索界面
 */
public class AppSearchViewFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        openSearchView(webView, (Activity) context);
    }

    private void openSearchView(BridgeWebView webView, final Activity activity) {
        webView.registerFunction("KLOnlineMall#onlineMallSearchViewController", (name, data, options, function)-> {

            // Runs before currentEnter is read below, so any change it makes to SearchData is what
            // the search screen receives.
            SearchData.enterWV();

            //打开搜索界面
            LwJumpUtil.startSearchView(activity, "", SearchData.currentEnter);

            // Reached only when the jump returns normally.
            setResult(function, options);
        });
    }

    /**
     * Sends {"msg":"成功"} with status success and passes options back unchanged. Failures are only
     * logged.
     */
    private void setResult(IJSCallFunction function, String options) {
        try {
            JSEntity jsEntity = new JSEntity();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg", "成功");
            jsEntity.data = jsonObject.toString();
            jsEntity.status = "success";
            function.onCall(jsEntity, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
