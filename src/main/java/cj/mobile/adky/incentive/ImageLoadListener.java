/*
 * Image-load callback that puts a loaded bitmap into a fixed ImageView whatever URL it came from;
 * failures are ignored and leave the view unchanged, and a null view turns loading into a no-op.
 */
package cj.mobile.adky.incentive;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cj.mobile.adky.cache2.ImageLoadCallback;

public final class ImageLoadListener implements ImageLoadCallback {
    public final ImageView imageView;

    public ImageLoadListener(ImageView imageView2) {
        this.imageView = imageView2;
    }

    @Override
    public final void onFailed(String str) {
    }

    @Override
    public final void onLoaded(String str, Bitmap bitmap) {
        if (this.imageView != null) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
