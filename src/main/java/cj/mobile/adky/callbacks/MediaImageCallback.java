/*
 * Receives the bitmap produced by MediaImageRunnable's background task and shows it in the media
 * view's background image view, making that view visible. The view is reached through two owner
 * links, and failures change nothing.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import cj.mobile.adky.bitmap.BitmapCallback;

public final class MediaImageCallback implements BitmapCallback {
    public final MediaImageRunnable owner;

    public MediaImageCallback(MediaImageRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        this.owner.owner.mediaView.backgroundImageView.setImageBitmap(bitmap);
        this.owner.owner.mediaView.backgroundImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailure() {

    }
}
