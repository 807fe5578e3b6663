/*
 * Receives the splash ad's image load. When the URL matches the ad's image URL, it posts a
 * BitmapResizeTask that sizes and shows the logo view inside the container. It also gives the same
 * bitmap to a BitmapProcessTask run by TaskExecutor, whose result AsseblemSplashBitmapCallback
 * puts into the round image view. Both helpers read the splash view, container and image views
 * back through this object's fields.
 */
package cj.mobile.adky.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public final class SplashImageLoader implements cj.mobile.adky.cache2.ImageLoadCallback {
    public final cj.mobile.adky.sdk.basead.ui.AsseblemSplashATView splashView;
    public final android.widget.FrameLayout container;
    public final cj.mobile.adky.sdk.basead.ui.WrapRoundImageView logoView;
    public final cj.mobile.adky.sdk.basead.ui.component.RoundImageView imageView;

    public SplashImageLoader(cj.mobile.adky.sdk.basead.ui.AsseblemSplashATView asseblemSplashATView, android.widget.FrameLayout frameLayout, cj.mobile.adky.sdk.basead.ui.WrapRoundImageView semRoundImageView, cj.mobile.adky.sdk.basead.ui.component.RoundImageView roundImageView) {
        this.splashView = asseblemSplashATView;
        this.container = frameLayout;
        this.logoView = semRoundImageView;
        this.imageView = roundImageView;
    }

    @Override
    public final void onLoadSuccess(String url, Bitmap bmp) {
        // Results for other URLs are ignored and failures do nothing, so the views keep their
        // earlier content.
        if (TextUtils.equals(this.splashView.adConfig.imageUrl, url)) {
            // Posting to the container runs the resize through the container's queue, which reads
            // the container's size at that time rather than now.
            this.container.post(new BitmapResizeTask(this, bmp));
            Context context = this.splashView.getContext();
            AsseblemSplashBitmapCallback asseblemSplashBitmapCallback = new AsseblemSplashBitmapCallback(this);
            cj.mobile.adky.executor.TaskExecutor.getInstance().execute(new cj.mobile.adky.imaging.BitmapProcessTask(context, bmp, asseblemSplashBitmapCallback));
        }

    }

    @Override
    public final void onLoadFailed(String url) {
    }

}
