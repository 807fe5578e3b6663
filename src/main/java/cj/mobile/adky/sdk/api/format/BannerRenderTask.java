/*
 * Posted by BannerRefreshTask to render the chosen cached banner, passing that task's
 * currentRefreshStatus on to renderBannerView.
 */
package cj.mobile.adky.sdk.api.format;

import cj.mobile.adky.cache.BannerCachedAd;

/**
 * 广告渲染
 */
public final class BannerRenderTask implements Runnable {
    final BannerRefreshTask refreshTask;
    final BannerCachedAd adCacheInfo;

    public BannerRenderTask(BannerRefreshTask refreshTask, BannerCachedAd adCacheInfo) {
        this.refreshTask = refreshTask;
        this.adCacheInfo = adCacheInfo;
    }

    @Override
    public void run() {
        refreshTask.banner.renderBannerView(adCacheInfo, refreshTask.currentRefreshStatus);
    }
}
