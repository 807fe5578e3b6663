/*
 * Registers PlayVideoAction#playVideoController, which plays a video given by URL. The handler
 * reads playVideoUrl from the page's JSON and hands it to the showComponent's
 * gotoSimpleVideoActivity action through the CC bus, then replies success.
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
 * 功能介绍：播放视频功能
 */
public class AppPlayVideoFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        openPlayVideo(webView, (Activity) context);
    }

    private void openPlayVideo(BridgeWebView webView, final Activity activity) {
        webView.registerFunction("PlayVideoAction#playVideoController", (name, data, options, function)->{

            try {
                JSONObject jsonObject = new JSONObject(data);
                // Without playVideoUrl nothing is played, but the page still gets the success
                // reply. The URL is passed on as given, with no check of its form.
                if (jsonObject.has("playVideoUrl")) {
                    String playVideoUrl = jsonObject.getString("playVideoUrl");
                    CC.obtainBuilder("showComponent")
                            .setContext(activity)
                            .setActionName("gotoSimpleVideoActivity")
                            .addParam(Constans.ENTER_VIDEO_PATH, playVideoUrl)
                            .build()
                            .callAsync();;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // callAsync does not wait for the player, so success here means the request was
            // handled, not that playback started.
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
