/*
 * Runs from the splash container's queue, where SplashImageLoader posts it. It reads the
 * container's width and height at run time, sizes the logo view to the bitmap within them and
 * makes the logo visible.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class BitmapResizeTask implements Runnable {
    public final SplashImageLoader holder;
    public final android.graphics.Bitmap bitmap;

    public BitmapResizeTask(SplashImageLoader asseblemSplashImageLoader, android.graphics.Bitmap bitmap) {
        this.holder = asseblemSplashImageLoader;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.holder.logoView.setBitmapAndResize(bitmap, this.holder.container.getWidth(), this.holder.container.getHeight());
        this.holder.logoView.setVisibility(View.VISIBLE);
        // The visibility change is also reported to the GrowingIO agent.
        VdsAgent.onSetViewVisibility(this.holder.logoView, View.VISIBLE);
    }

}
