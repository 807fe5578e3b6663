package cj.mobile.adky.sdk.api.format;

import cj.mobile.adky.sdk.api.AdError;

/**
 * Posted by BannerLoadListener after a failed load. It reports the error to the developer listener
 * only when rendering is still allowed and the banner is not refreshing, so refresh failures stay
 * silent.
 */
public final class BannerLoadFailNotifier implements Runnable {
    final BannerLoadListener loadListener;
    final AdError adError;

    public BannerLoadFailNotifier(BannerLoadListener loadListener, AdError adError) {
        this.loadListener = loadListener;
        this.adError = adError;
    }

    @Override
    public void run() {
        if (loadListener.banner.mDevListener != null) {
            if (loadListener.banner.canRenderBanner && !loadListener.banner.mIsRefresh) {
                loadListener.banner.mDevListener.onAdLoadFail(adError);
            }
        }
    }
}
