/*
 * Shows a loaded bitmap in the panel's icon view when it belongs to the URL given at construction.
 * Results for other URLs and failures are ignored.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cj.mobile.adky.sdk.basead.ui.PanelView;

import cj.mobile.adky.cache2.ImageLoadCallback;

public final class PanelImageCallback implements ImageLoadCallback {
    public final PanelView panelView;
    /**
     * The URL this callback was created for; comparing against it stops a different load from
     * filling the icon.
     */
    public final String imageUrl;

    public PanelImageCallback(PanelView panelView, String imageUrl) {
        this.panelView = panelView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onSuccess(String url, Bitmap bitmap) {
        if (TextUtils.equals(url, this.imageUrl)) {
            this.panelView.iconView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onFailure(String url) {

    }
}
