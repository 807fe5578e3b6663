/*
 * Image-load callback that puts the loaded bitmap into one fixed ImageView. Start events are
 * ignored and the cache key is not used.
 */
package cj.mobile.adky.imageview;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cj.mobile.adky.cache2.ImageLoadCallback;

public final class BitmapImageTargetC implements ImageLoadCallback {

    public final ImageView imageView;

    public BitmapImageTargetC(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onLoadStarted(String key) {
    }

    @Override
    public final void onBitmapLoaded(String key, Bitmap bitmap) {
        ImageView imageView = this.imageView;
        // A target built with a null view ignores delivered bitmaps instead of throwing.
        if (imageView == null) return;
        imageView.setImageBitmap(bitmap);
    }
}
