/*
 * Sets a loaded bitmap on the ImageView given at construction, and does nothing on failure or when
 * that view is null. Unlike the guide-view callbacks, it holds the view itself.
 */
package cj.mobile.adky.guidetoclick;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cj.mobile.adky.cache2.ImageLoadCallback;

public final class ImageViewCallback implements ImageLoadCallback {
    public final ImageView imageView;

    public ImageViewCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onFail(String str) {
    }

    @Override
    public final void onSuccess(String str, Bitmap bitmap) {
        ImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
