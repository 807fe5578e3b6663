/*
 * Registers the bridge call MixContent#contentDetailViewController, which lets a web page open a
 * native content detail screen through the CC component bus. The handler parses the page's JSON,
 * picks the video screen or the image-text screen from resourceType, and passes contentCode along.
 * It then replies success to the page, and it does so even when parsing fails or the keys are
 * absent.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.billy.cc.core.component.CC;
import com.draterio.app.recommend.Constans;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：打开内容详情
 */
public class AppJumpContentDetailFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        // The context must be an Activity, or this cast fails. The handler keeps the activity so
        // it can start screens from it.
        openPublishContent(webView, (Activity) context);
    }

    private void openPublishContent(BridgeWebView webView, final Activity activity) {
        webView.registerFunction("MixContent#contentDetailViewController", (name, data, options, function)->{

            try {
                JSONObject jsonObject = new JSONObject(data);
                // Both keys must be present. A payload missing either one opens nothing but still
                // gets the success reply.
                if (jsonObject.has("contentCode")&&jsonObject.has("resourceType")) {
                    String resourceType = jsonObject.getString("resourceType");
                    String contentCode = jsonObject.getString("contentCode");
                    // Only the string "1" selects the video screen, so resourceType "1" goes to
                    // gotoSingleVideoActivity. "2" or any other value falls through to
                    // gotoSingleImageText, which gets no enter-type param.
                    if ("1".equals(resourceType)){
                        CC.obtainBuilder("showComponent")
                                .setContext(activity)
                                .setActionName("gotoSingleVideoActivity")
                                .addParam(Constans.ENTER_WITH_CONTENT_CODE, contentCode)
                                .addParam(Constans.ENTER_TYPE_ACTION, Constans.FS_ENTER_TYPE_NOTHING)
                                .build()
                                .callAsync();
                    }else {
                        CC.obtainBuilder("showComponent")
                                .setContext(activity)
                                .setActionName("gotoSingleImageText")
                                .addParam(Constans.ENTER_WITH_CONTENT_CODE, contentCode)
                                .build()
                                .callAsync();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // callAsync does not wait for the component, so this reply means only that the call
            // was handled, not that a screen opened.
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
