/*
 * Image load callback that puts a loaded bitmap into the banner's round icon view.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cj.mobile.adky.image.ImageLoadCallback;
import cj.mobile.adky.sdk.basead.ui.SdkBannerATView;
import cj.mobile.adky.sdk.basead.ui.component.RoundImageView;

public final class BannerImageCallback implements ImageLoadCallback {
    private final SdkBannerATView bannerView;
    private final RoundImageView iconView;

    public BannerImageCallback(SdkBannerATView view, RoundImageView view1) {
        this.bannerView = view;
        this.iconView = view1;
    }

    @Override
    public final void onImageLoaded(String url, Bitmap bitmap) {
        // Only a bitmap whose URL equals the banner config's current imageUrl is shown; a load for
        // any other URL is dropped.
        if (TextUtils.equals(this.bannerView.adConfig.imageUrl, url)) {
            this.iconView.setImageBitmap(bitmap);
        }
    }

    /**
     * Failures are ignored, so the icon keeps whatever image it already had.
     */
    @Override
    public final void onImageFailed(String url) {
    }
}
