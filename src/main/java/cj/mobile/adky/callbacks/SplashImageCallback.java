/*
 * Shows the ad's main image in the splash cover view once it loads, and hides the placeholder.
 * This happens only for loads whose URL is the ad content's image URL.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import cj.mobile.adky.sdk.basead.ui.BaseSdkSplashATView;

import cj.mobile.adky.cache2.ImageLoadCallback;

public final class SplashImageCallback implements ImageLoadCallback {
    public final BaseSdkSplashATView splashView;

    public SplashImageCallback(BaseSdkSplashATView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void onSuccess(String url, Bitmap bitmap) {
        boolean equals = TextUtils.equals(url, this.splashView.adContent.imageUrl);
        if (equals) {
            ImageView imageView = this.splashView.placeholderView;
            if (imageView != null) {
                // 8 is View.GONE, so the placeholder stops taking layout space once the real image
                // is present.
                imageView.setVisibility(8);
            }
            this.splashView.coverView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onFailure(String url) {

    }
}
