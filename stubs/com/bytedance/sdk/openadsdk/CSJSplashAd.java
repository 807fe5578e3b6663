// Plain stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written from the calls of
// cj.mobile.ad.TTSDK and cj.mobile.help.gromore: it loads no ad and answers every load with "no fill".
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.Map;

/** Never handed out by the stand-in (it fills no splash); present for the callers' types. */
public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public View getSplashView() {
        return null;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    public void setSplashAdListener(SplashAdListener listener) {
    }
}
