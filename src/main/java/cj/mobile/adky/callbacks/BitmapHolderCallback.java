/*
 * Sets a loaded bitmap on the holder's imageView; a failed load does nothing, leaving the view as
 * it was.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;

import cj.mobile.adky.bitmap.BitmapLoadCallback;

public final class BitmapHolderCallback implements BitmapLoadCallback {
    private final ImageHolder imageHolder;

    public BitmapHolderCallback(ImageHolder imageHolder1) {
        this.imageHolder = imageHolder1;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        this.imageHolder.imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadFailed() {
    }
}
