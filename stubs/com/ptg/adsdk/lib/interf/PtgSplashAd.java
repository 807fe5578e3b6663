// Plain stand-in for the ptg ad SDK (com.ptg.adsdk.lib), written from the calls of cj.mobile.ad.FWSDK:
// it loads no ad and answers every load with "no fill".
package com.ptg.adsdk.lib.interf;

import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

public interface PtgSplashAd extends PtgAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();

        void onDismiss(int code);

        void onRenderSuccess();

        void onRenderError(AdError error);
    }

    void setSplashInteractionListener(AdInteractionListener listener);

    void showAd(ViewGroup container);
}
