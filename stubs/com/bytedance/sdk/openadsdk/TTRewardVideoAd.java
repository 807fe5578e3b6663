// Plain stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written from the calls of
// cj.mobile.ad.TTSDK and cj.mobile.help.gromore: it loads no ad and answers every load with "no fill".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

/** Never handed out by the stand-in (it fills no ad); present for the callers' types. */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMsg);

        void onRewardArrived(boolean verify, int type, Bundle extra);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }
}
