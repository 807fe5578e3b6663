package cj.mobile.adky.sdk.api.format;

/**
 * Posted on a successful splash load. It passes to the developer listener, if any, whether the
 * load finished after the timeout.
 */
public final class SplashLoadedNotifier implements Runnable {
    final SplashLoadCallback callback;
    final boolean isTimeout;

    public SplashLoadedNotifier(SplashLoadCallback callback, boolean isTimeout) {
        this.callback = callback;
        this.isTimeout = isTimeout;
    }

    @Override
    public void run() {
        if (callback.starter.splashAd.mDevListener != null) {
            callback.starter.splashAd.mDevListener.onAdLoaded(isTimeout);
        }
    }
}
