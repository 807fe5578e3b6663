// Plain stand-in for the Sigmob ad SDK (com.sigmob.windad), written from the calls of cj.mobile.ad.SigMobSDK:
// it starts, loads no ad and answers every load with "no fill".
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** What the splash, interstitial and reward ads share: a load answered with "no fill". */
public abstract class WindBaseAd {
    protected final WindAdRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());

    protected WindBaseAd(WindAdRequest request) {
        this.request = request;
    }

    public void loadAd() {
        main.post(() -> onNoFill(WindAdError.NO_FILL, request.getPlacementId()));
    }

    protected abstract void onNoFill(WindAdError error, String placementId);

    /** No ad is loaded, so there is no price. */
    public String getEcpm() {
        return null;
    }

    public void setBidFloor(int floor) {
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    public void destroy() {
    }
}
