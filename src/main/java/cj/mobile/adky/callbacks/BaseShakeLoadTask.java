/*
 * Loads the shake icon from the image cache and stores it on the view. It then posts
 * BaseShakeIconUpdater to the main thread to display it.
 */
package cj.mobile.adky.callbacks;

public final class BaseShakeLoadTask implements Runnable {
    public final cj.mobile.adky.sdk.basead.ui.BaseShakeView view;

    public BaseShakeLoadTask(cj.mobile.adky.sdk.basead.ui.BaseShakeView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int maxWidth = 0;
        try {
            // The decode size is capped at half the shorter screen side; a 1080 by 2340 display
            // gives 540 for both bounds.
            maxWidth = Math.min(view.getResources().getDisplayMetrics().widthPixels, view.getResources().getDisplayMetrics().heightPixels) / 2;
        } catch (Throwable e) {
            // size stays 0 when the display metrics are unavailable
        }
        // When the cache returns null, the updater falls back to the bundled drawable.
        view.iconBitmap = cj.mobile.adky.cache2.ImageCache.getInstance(view.getContext()).getBitmap(new cj.mobile.adky.cache2.ResourceInfo(3, view.iconUrl), maxWidth, maxWidth);
        cj.mobile.adky.executor.TaskExecutor.getInstance().runOnMainThread(new BaseShakeIconUpdater(view));
    }

}
