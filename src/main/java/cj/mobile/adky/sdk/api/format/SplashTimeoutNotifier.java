package cj.mobile.adky.sdk.api.format;

/**
 * Posted when the splash countdown expires. It calls onAdLoadTimeout on the developer listener if
 * one is set.
 */
public final class SplashTimeoutNotifier implements Runnable {
    final SplashLoadCallback callback;

    public SplashTimeoutNotifier(SplashLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.starter.splashAd.mDevListener != null) {
            callback.starter.splashAd.mDevListener.onAdLoadTimeout();
        }
    }
}
