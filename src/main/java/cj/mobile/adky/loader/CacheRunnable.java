/*
 * Caches an ad config in the loader's map under its adId and flushes pending work. It does this
 * only when the config and its detail exist and the detail flag equals 1; any other config is
 * ignored.
 */
package cj.mobile.adky.loader;

import cj.mobile.adky.adconfig.AdConfig;

public final class CacheRunnable implements Runnable {

    public final AdLoader owner;

    public final AdConfig adInfo;

    public CacheRunnable(AdLoader manager, AdConfig info) {
        owner = manager;
        adInfo = info;
    }

    @Override
    public final void run() {
        AdConfig info = adInfo;
        if (info != null && info.detail != null && info.detail.flag == 1) {
            // A second config with the same adId replaces the first.
            owner.cachedItems.put(info.adId, info);
            AdLoader.flushPending(owner);
        }
    }

}
