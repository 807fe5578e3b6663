// Plain stand-in for the ptg ad SDK (com.ptg.adsdk.lib), written from the calls of cj.mobile.ad.FWSDK:
// it loads no ad and answers every load with "no fill".
package com.ptg.adsdk.lib.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;

/**
 * Each load ignores its context and slot and posts onError(AdError.NO_FILL) to the main looper.
 * The error therefore arrives after the call returns, and no listener ever gets an ad or
 * onTimeout.
 */
public class PtgAdNative {

    public interface SplashAdListener {
        void onError(AdError error);

        void onTimeout();

        void onSplashAdLoad(PtgSplashAd ad);
    }

    public interface InteractionExpressAdListener {
        void onError(AdError error);

        void onInteractionAdLoad(PtgInteractionAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(AdError error);

        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(AdError error);

        void onRewardVideoAdLoad(PtgRewardVideoAd ad);

        void onRewardVideoCached(PtgRewardVideoAd ad);
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener) {
        main.post(() -> listener.onError(AdError.NO_FILL));
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener listener) {
        main.post(() -> listener.onError(AdError.NO_FILL));
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        main.post(() -> listener.onError(AdError.NO_FILL));
    }

    public void loadBannerExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        main.post(() -> listener.onError(AdError.NO_FILL));
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener) {
        main.post(() -> listener.onError(AdError.NO_FILL));
    }
}
