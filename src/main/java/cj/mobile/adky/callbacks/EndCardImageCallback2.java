/*
 * Handles the end card's cover image load. When the loaded URL matches the ad's image URL, it
 * shows the bitmap at once and starts a BitmapProcessTask whose result goes to
 * EndCardBitmapCallback. Any load failure is passed on to the end card's listener.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;

public final class EndCardImageCallback2 implements cj.mobile.adky.cache2.ImageLoadCallback {
    public final cj.mobile.adky.sdk.basead.ui.EndCardView endCardView;
    public final cj.mobile.adky.model.AdConfig material;

    public EndCardImageCallback2(cj.mobile.adky.sdk.basead.ui.EndCardView view, cj.mobile.adky.model.AdConfig adContent) {
        endCardView = view;
        material = adContent;
    }

    @Override
    public final void onLoadSuccess(String url, Bitmap bmp) {
        // Bitmaps for other URLs are ignored, so a result for a different image cannot replace the
        // cover.
        if (TextUtils.equals(url, material.imageUrl)) {
            endCardView.coverImageView.setImageBitmap(bmp);
            android.content.Context context = endCardView.getContext();
            EndCardBitmapCallback listener = new EndCardBitmapCallback(this);
            cj.mobile.adky.executor.TaskExecutor.getInstance().execute(new cj.mobile.adky.imaging.BitmapProcessTask(context, bmp, listener));
        }

    }

    @Override
    public final void onLoadFailed(String url) {
        // Unlike success, a failure is not filtered by URL; every failed load reaches the listener
        // when one is set.
        if (endCardView.mListener != null) {
            endCardView.mListener.onImageError();
        }
    }

}
