/*
 * Registers KLAdResourceJump#adResourceJump, which lets a web page trigger the app's generic link
 * jump. The handler reads linktype and linktarget from the JSON and copies any tracking source
 * fields into the shared static fields of GoodsFromPageData. It then calls
 * LwJumpUtil.startLinkType and finally replies success.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：资源跳转h5和native交互
 */
public class AppResourceFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        jumpResourceType(webView, (Activity) context);
    }

    private void jumpResourceType(BridgeWebView webView, final Activity activity) {
        webView.registerFunction("KLAdResourceJump#adResourceJump", (name, data, options, function)-> {

            try {
                JSONObject jsonObject = new JSONObject(data);
                // Both link keys are required. Without either one, no jump happens and the
                // tracking fields stay as they were.
                if (jsonObject.has("linktype") && jsonObject.has("linktarget")) {
                    String linkType = jsonObject.getString("linktype");
                    String linkTarget = jsonObject.getString("linktarget");
                    String sourcePage = null;
                    String sourceArea = null;
                    if (jsonObject.has("sourcePage_var")) {
                        sourcePage = jsonObject.getString("sourcePage_var");
                    }
                    if (jsonObject.has("sourceArea_var")) {
                        sourceArea = jsonObject.getString("sourceArea_var");
                    }
                    // Empty or absent sources leave the previous static values in place. For
                    // example, a sourcePage_var of "" keeps the old currentPageType, so a value
                    // set by an earlier jump carries over.
                    if (!TextUtils.isEmpty(sourcePage)) {
                        GoodsFromPageData.currentPageType = sourcePage;
                    }
                    if (!TextUtils.isEmpty(sourceArea)) {
                        GoodsFromPageData.sourceType = sourceArea;
                    }
                    // The tracking fields are written before this call, so they are already set
                    // when the jump runs. The last two arguments are always empty strings.
                    LwJumpUtil.startLinkType(activity, linkType, linkTarget,"","");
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
