/*
 * A timer-driven step that, while holding a lock on the banner's mSdmAdLoadManager, renders a
 * cached banner, requests a new one, or waits. Rendering clears canRenderBanner and posts a
 * BannerRenderTask, and that step does not restart the timer. A load or a waiting refresh ad leads
 * to a timer restart, but only while the banner window is touched and shown.
 */
package cj.mobile.adky.sdk.api.format;

import cj.mobile.adky.cache.BannerCachedAd;
import cj.mobile.adky.executor.TaskExecutor;

/**
 * 刷新任务
 */
public final class BannerRefreshTask implements Runnable {
    final ADKYBannerView banner;
    final boolean currentRefreshStatus;

    public BannerRefreshTask(ADKYBannerView banner, boolean currentRefreshStatus) {
        this.banner = banner;
        this.currentRefreshStatus = currentRefreshStatus;

    }

    @Override
    public void run() {
        //3.1 为保证广告在无继续展示时继续渲染进来导致的view异常，使用刷新锁
        synchronized (banner.mSdmAdLoadManager) {
            // With rendering disabled, the task returns without loading, rendering or restarting
            // the timer.
            if (!banner.canRenderBanner) {
                return;
            }

            BannerCachedAd cachedAd = banner.getBannerCache();
            if (cachedAd != null) {
                // A delayed refresh ad is rendered only while the banner is in view, whereas any
                // other cached ad renders at once.
                if (cachedAd != banner.mRefreshCacheAd || banner.isInView()) {
                    // 缓存广告不为空
                    /*
                     * 要展示的广告可能是普通广告，也可能是延时的刷新广告
                     */
                    banner.canRenderBanner = false;
                    // canRenderBanner was cleared before posting, so a second tick cannot queue
                    // another render of its own.
                    TaskExecutor.getInstance().post(new BannerRenderTask(this, cachedAd));
                    return;
                }
                // 刷新广告已加载但banner当前不可见，暂不渲染
            } else {
                boolean enableRefresh = banner.isRefreshOpen();
                // An empty cache triggers a new request only when refresh is enabled; otherwise
                // the timer stays stopped.
                if (enableRefresh && banner.mSdmAdLoadManager != null) {
                    //缓存广告为空，但是开启了刷新功能，则重新请求广告
                    banner.load(1, banner.mLastSdmAdRequest);
                } else {
                    return;
                }
            }
            //判断是否有界面,有界面再继续开启定时器
            boolean activity = banner.hasTouchWindow && banner.isShown();
            if (activity && banner.mBannerRefreshTimer != null) {
                banner.mBannerRefreshTimer.start();
            }
        }
    }
}
