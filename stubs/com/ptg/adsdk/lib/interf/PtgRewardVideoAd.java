// Plain stand-in for the ptg ad SDK (com.ptg.adsdk.lib), written from the calls of cj.mobile.ad.FWSDK:
// it loads no ad and answers every load with "no fill".
package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.os.Bundle;

import com.ptg.adsdk.lib.model.AdError;

public interface PtgRewardVideoAd extends PtgAd {
    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoProgressUpdate(long current, long duration);

        void onVideoComplete();

        void onVideoError(int code, String msg);

        void onSkippedVideo();

        void onRewardVerify(boolean verify, Bundle extra);

        void onRenderError(AdError error);
    }

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);
}
