/*
 * Loads and shows a CJ interstitial for GroMore mediation. load first retries CJ SDK init if it
 * has not run, then loads the ad and turns each CJ callback into the matching mediation call.
 * showAd and onDestroy act on the same cjInterstitial that load filled.
 */
package cj.mobile.help.gromore;

import android.app.Activity;
import android.content.Context;

import cj.mobile.CJInterstitial;
import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.utils.Common;
import cj.mobile.utils.SPUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

/**
 * 插屏广告
 */
public class LYInterstitialLoader extends MediationCustomInterstitialLoader {

    /**
     * A single instance serves load, showAd and onDestroy, so the ad that is shown is the one this
     * loader loaded last.
     */
    public CJInterstitial cjInterstitial = new CJInterstitial();

    public void load(final Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        // Init is retried only when the SDK state is 0 and an app id was saved. The callbacks
        // ignore the result, and loadAd below starts at once without waiting for init.
        if (Common.initState == 0 && !SPUtils.getString(context, "gm-appId").equals("")) {
            CJMobileAd.init(context, SPUtils.getString(context, "gm-appId"), new CJInitListener() {
                @Override
                public void initSuccess() {

                }

                @Override
                public void initFailed(String s) {

                }
            });
        }

        cjInterstitial.loadAd(context, serviceConfig.getADNNetworkSlotId(), new CJInterstitialListener() {
            @Override
            public void onLoad() {
                // 1 = bidding: report the ecpm with the load result
                if (getBiddingType() == 1) {
                    callLoadSuccess(cjInterstitial.getEcpm());
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // CJ's string error code is dropped, and mediation always receives code 0 with the
                // message.
                callLoadFail(0, msg);
            }

            @Override
            public void onClose() {
                callInterstitialClosed();
            }

            @Override
            public void onShow() {
                callInterstitialShow();
            }

            @Override
            public void onClick() {
                callInterstitialAdClick();
            }
        });
    }

    public void showAd(Activity activity) {
        cjInterstitial.showAd(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The CJ ad is released after mediation's own teardown in super.onDestroy.
        cjInterstitial.destroy();
    }
}
