/*
 * Puts a loaded bitmap into the splash view's icon image, but only when the load was for the ad
 * content's icon URL. Failures leave the icon unchanged.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cj.mobile.adky.sdk.basead.ui.AsseblemSplashATView;

import cj.mobile.adky.cache2.ImageLoadCallback;

public final class AsseblemSplashImageCallback implements ImageLoadCallback {
    public final AsseblemSplashATView splashView;

    public AsseblemSplashImageCallback(AsseblemSplashATView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void onSuccess(String url, Bitmap bitmap) {
        // Comparing against the icon URL keeps a result for a different URL from replacing the
        // icon.
        boolean equals = TextUtils.equals(url, this.splashView.adContent.iconUrl);
        if (equals) {
            this.splashView.iconImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onFailure(String url) {

    }
}
