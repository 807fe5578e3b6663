/*
 * Puts a loaded guide image into the guide view's guideImage, whatever URL it was loaded for;
 * failures are ignored.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;

import cj.mobile.adky.image.ImageLoadCallback;
import cj.mobile.adky.sdk.basead.ui.GuideToClickView;

public final class GuideImageCallback implements ImageLoadCallback {
    private final GuideToClickView guideView;

    public GuideImageCallback(GuideToClickView view) {
        this.guideView = view;
    }

    @Override
    public final void onImageFailed(String url) {
    }

    @Override
    public final void onImageLoaded(String url, Bitmap bitmap) {
        // guideImage may be null, in which case the bitmap is simply dropped.
        if (this.guideView.guideImage != null) {
            this.guideView.guideImage.setImageBitmap(bitmap);
        }
    }
}
