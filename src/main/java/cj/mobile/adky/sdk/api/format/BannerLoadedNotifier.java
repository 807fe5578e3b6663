/*
 * Posted after a non-refresh banner load succeeds. It tells the developer listener, if any, and
 * then calls controlShow whether or not a listener exists.
 */
package cj.mobile.adky.sdk.api.format;

public final class BannerLoadedNotifier implements Runnable {
    final BannerLoadListener loadListener;

    public BannerLoadedNotifier(BannerLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        if (loadListener.banner.mDevListener != null) {
            loadListener.banner.mDevListener.onAdLoaded();
        }
        loadListener.banner.controlShow();
    }
}
