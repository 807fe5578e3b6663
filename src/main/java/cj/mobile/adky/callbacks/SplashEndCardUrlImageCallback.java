/*
 * Puts a loaded bitmap into the end card's main image when the load's URL matches the one fixed at
 * construction. Other URLs and failed loads are ignored.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cj.mobile.adky.sdk.basead.ui.SplashEndCardView;

import cj.mobile.adky.cache2.ImageLoadCallback;

public final class SplashEndCardUrlImageCallback implements ImageLoadCallback {
    public final SplashEndCardView endCardView;
    public final String imageUrl;

    public SplashEndCardUrlImageCallback(SplashEndCardView endCardView, String imageUrl) {
        this.endCardView = endCardView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onSuccess(String url, Bitmap bitmap) {
        // TextUtils.equals also counts two null URLs as a match.
        if (TextUtils.equals(url, this.imageUrl)) {
            this.endCardView.mainImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onFailure(String url) {

    }
}
