/*
 * Sets any non-null loaded bitmap as the end card's background image, without checking which URL
 * it came from.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;

import cj.mobile.adky.sdk.basead.ui.SplashEndCardView;

import cj.mobile.adky.cache2.ImageLoadCallback;

public final class SplashEndCardImageCallback implements ImageLoadCallback {
    public final SplashEndCardView endCardView;

    public SplashEndCardImageCallback(SplashEndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public final void onSuccess(String url, Bitmap bitmap) {
        // A null bitmap leaves the current background image untouched.
        if (bitmap != null) {
            this.endCardView.backgroundImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onFailure(String url) {

    }
}
