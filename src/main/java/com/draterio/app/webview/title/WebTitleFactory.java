/*
 * Picks the title bar for a web page from its URL, using the goods service title for
 * customer-service product pages and the common title for everything else.
 */
package com.draterio.app.webview.title;

import android.app.Activity;

import com.draterio.app.web.bljsbridge.BridgeWebView;

import org.json.JSONObject;

public class WebTitleFactory {

    public static ITitle produceWebTitle(String url, Activity act, BridgeWebView webView) {
        String params = act.getIntent().getStringExtra("params");
        try {

            new JSONObject(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //商品详情,商品客服
        if(url.contains("custom") && url.contains("product")) {
            // Both substrings must appear anywhere in the URL, in any order.
            return new WebGoodsServiceTitle(act);
        }

        return new WebCommonTitle(act);
    }

}
