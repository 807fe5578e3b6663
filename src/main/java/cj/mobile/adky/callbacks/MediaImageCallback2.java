/*
 * Shows a loaded bitmap in the media view's main image only when its URL matches the material's
 * thumbnail URL. Results for other images and all failures are dropped.
 */
package cj.mobile.adky.callbacks;

public final class MediaImageCallback2 implements cj.mobile.adky.cache2.ImageLoadCallback {
    public final cj.mobile.adky.sdk.basead.ui.MediaATView view;

    public MediaImageCallback2(cj.mobile.adky.sdk.basead.ui.MediaATView view) {
        this.view = view;
    }

    @Override
    public final void onLoadSuccess(String url, android.graphics.Bitmap bmp) {
        if (android.text.TextUtils.equals(view.nativeMaterial.thumbnailUrl, url)) {
            this.view.mainImageView.setImageBitmap(bmp);
        }
    }

    @Override
    public final void onLoadFailed(String url) {
    }
}
