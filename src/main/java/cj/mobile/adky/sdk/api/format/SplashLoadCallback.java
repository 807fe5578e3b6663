/*
 * A count-down load callback for ADKYSplashAd. Each outcome logs a request_result status and posts
 * a notifier runnable that forwards it to the developer listener. Failure and success both clear
 * isLoading under the splash ad's mLock, and success also stores the ad in mCacheAd. The timeout
 * path leaves isLoading and mCacheAd untouched.
 */
package cj.mobile.adky.sdk.api.format;

import cj.mobile.adky.adload.CountDownLoadCallback;
import cj.mobile.adky.cache.CachedAd;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.sdk.api.AdError;

/**
 * 闪屏广告加载回调(带超时计时)
 */
public final class SplashLoadCallback extends CountDownLoadCallback<CachedAd> {

    final SplashLoadStarter starter;

    public SplashLoadCallback(SplashLoadStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onAdLoadFail(String requestId, AdError error) {
        // A null error is logged with empty info and still forwarded as null.
        String errorInfo = error != null ? error.getErrorInfo() : "";
        starter.splashAd.printAdStatusLog("request_result", "fail", errorInfo, error);
        synchronized (starter.splashAd.mLock) {
            starter.splashAd.isLoading = false;
        }
        TaskExecutor.getInstance().post(new SplashLoadFailNotifier(this, error));
    }

    @Override
    public void onAdLoaded(String requestId, boolean timeout, CachedAd ad) {
        synchronized (starter.splashAd.mLock) {
            starter.splashAd.isLoading = false;
            // The ad is stored before the loaded notifier is posted, so the listener's callback
            // can already find it cached.
            starter.splashAd.mCacheAd = ad;
        }
        starter.splashAd.printAdStatusLog("request_result", "success", "");
        TaskExecutor.getInstance().post(new SplashLoadedNotifier(this, timeout));
    }

    @Override
    public void onTimeout(String requestId) {
        starter.splashAd.printAdStatusLog("request_result", "timeout", "");
        TaskExecutor.getInstance().post(new SplashTimeoutNotifier(this));
    }
}
