package cj.mobile.adky.sdk.api.format;

import cj.mobile.adky.sdk.api.AdError;

/**
 * Posted on a failed splash load. It hands the error to the developer listener if one is set and
 * does nothing otherwise.
 */
public final class SplashLoadFailNotifier implements Runnable {
    final SplashLoadCallback callback;
    final AdError adError;

    public SplashLoadFailNotifier(SplashLoadCallback callback, AdError adError) {
        this.callback = callback;
        this.adError = adError;
    }

    @Override
    public void run() {
        if (callback.starter.splashAd.mDevListener != null) {
            callback.starter.splashAd.mDevListener.onAdLoadFail(adError);
        }
    }
}
