/*
 * Receives the processed splash bitmap from the BitmapProcessTask that SplashImageLoader starts,
 * and puts it into that loader's round image view. A failed processing leaves the view unchanged.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;

public final class AsseblemSplashBitmapCallback implements cj.mobile.adky.imaging.BitmapProcessCallback {
    public final SplashImageLoader holder;

    public AsseblemSplashBitmapCallback(SplashImageLoader asseblemSplashImageLoader) {
        this.holder = asseblemSplashImageLoader;
    }

    @Override
    public final void onProcessed(Bitmap bitmap) {
        this.holder.imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onFailed() {
    }

}
