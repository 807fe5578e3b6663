/*
 * Takes an image load result for a simple media view. When the URL matches the one given at
 * construction, it posts a MediaImageRunnable to the view, so the bitmap is applied on the UI
 * thread.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cj.mobile.adky.sdk.basead.ui.SimpleMediaATView;

import cj.mobile.adky.cache2.ImageLoadCallback;

public final class SimpleMediaImageCallback implements ImageLoadCallback {
    public final SimpleMediaATView mediaView;
    public final String imageUrl;

    public SimpleMediaImageCallback(SimpleMediaATView mediaView, String imageUrl) {
        this.mediaView = mediaView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onSuccess(String url, Bitmap bitmap) {
        boolean equals = TextUtils.equals(url, this.imageUrl);
        if (equals) {
            SimpleMediaATView simpleMediaATView = this.mediaView;
            MediaImageRunnable runnable = new MediaImageRunnable(this, bitmap);
            // The runnable keeps this callback as its owner, which is how MediaImageRunnable and
            // MediaImageCallback reach the view.
            simpleMediaATView.post(runnable);
        }
    }

    @Override
    public final void onFailure(String url) {

    }
}
