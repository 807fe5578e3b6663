// Plain stand-in for the zf ad network SDK (cj.mobile.zf), written from the calls of cj.mobile.ad.ZFSDK:
// it loads no ad and answers every load with "no fill".
package cj.mobile.zf.ad.impl;

import android.os.Handler;
import android.os.Looper;

import cj.mobile.zf.exception.ZFCJAdError;

/** What the splash, native and interstitial ads share: a load answered with "no fill". */
public abstract class ZFCJAd {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void loadZFCJAd() {
        main.post(() -> onFailed(ZFCJAdError.NO_FILL));
    }

    protected abstract void onFailed(ZFCJAdError error);

    /** No ad is received, so there is no bid and no request id. */
    public int getZFCJBidPrice() {
        return 0;
    }

    public String getZFCJReqId() {
        return null;
    }

    public void setZFCJAdId(String adId) {
    }

    public void release() {
    }
}
