// Plain stand-in for the Sigmob ad SDK (com.sigmob.windad), written from the calls of cj.mobile.ad.SigMobSDK:
// it starts, loads no ad and answers every load with "no fill".
package com.sigmob.windad.newInterstitial;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import java.util.Map;

public class WindNewInterstitialAd extends WindBaseAd {
    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onNoFill(WindAdError error, String placementId) {
        if (listener != null) {
            listener.onInterstitialAdLoadError(error, placementId);
        }
    }

    public void show(Map<String, Object> options) {
    }
}
