/*
 * Receives banner load results. It clears isLoading under the banner's mLock and routes each
 * outcome by mIsRefresh: an ad from a normal load goes to mCacheAd and its result is posted to the
 * developer through notifier runnables. An ad from a refresh is parked in mRefreshCacheAd, and no
 * developer callback is posted.
 */
package cj.mobile.adky.sdk.api.format;

import cj.mobile.adky.adload.AdLoadCallback;
import cj.mobile.adky.cache.BannerCachedAd;
import cj.mobile.adky.cache.CachedAd;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.sdk.api.AdError;

/**
 * @ClassName BannerLoadListener
 */
public final class BannerLoadListener implements AdLoadCallback<CachedAd> {
    final ADKYBannerView banner;

    public BannerLoadListener(ADKYBannerView banner) {
        this.banner = banner;
    }


    @Override
    public void onAdLoadFail(AdError adError) {
        banner.onAdStatus("request_result", "fail", adError);
        synchronized (banner.mLock) {
            banner.isLoading = false;
        }
        // Refresh failures stop here, neither notifying nor touching the timer.
        if (banner.mIsRefresh) return;
        TaskExecutor.getInstance().post(new BannerLoadFailNotifier(this, adError));
        // 1.开启轮训机制
        if (banner.mSdmAdLoadManager != null) {
            // After a failed normal load, polling restarts only while the banner is visible and
            // the timer is idle, so a later tick can retry.
            if (banner.isInView() && !banner.mBannerRefreshTimer.isRunning) {
                banner.mBannerRefreshTimer.start();
            }
        }

    }

    @Override
    public void onAdLoaded(CachedAd ad) {
        synchronized (banner.mLock) {
            banner.isLoading = false;
            // Other ad types are ignored, yet isLoading is still cleared and success is still
            // logged.
            if (ad instanceof BannerCachedAd) {
                if (!banner.mIsRefresh) {
                    banner.mCacheAd = (BannerCachedAd) ad;
                } else {
                    banner.mRefreshCacheAd = (BannerCachedAd) ad;
                }
            }
            banner.onAdStatus("request_result", "success");
        }
        // Set for refresh loads as well as normal ones.
        banner.isShowCall = true;
        if (banner.mIsRefresh) {
            // 2.如果当前是广告刷新中，则不通知加载成功
            return;
        }
        TaskExecutor.getInstance().post(new BannerLoadedNotifier(this));
    }

}
