/*
 * Applies a processed bitmap as the end card's background, then tells the end card listener that
 * the background is ready.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cj.mobile.adky.sdk.basead.ui.EndCardView;

import cj.mobile.adky.bitmap.BitmapCallback;

public final class EndCardImageCallback implements BitmapCallback {
    public final EndCardImageCallback2 owner;

    public EndCardImageCallback(EndCardImageCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        EndCardView endCardView = this.owner.endCardView;
        // The bitmap is stored on the view before it is wrapped, so the field and the drawable
        // hold the same bitmap.
        endCardView.backgroundBitmap = bitmap;
        endCardView.setBackgroundDrawable(new BitmapDrawable(this.owner.endCardView.backgroundBitmap));
        EndCardListener listener = this.owner.endCardView.mListener;
        if (listener != null) {
            listener.onBackgroundReady();
        }
    }

    @Override
    public final void onFailure() {
        // A failure still signals onBackgroundReady, so a listener waiting on the background
        // carries on without one.
        EndCardListener listener = this.owner.endCardView.mListener;
        if (listener != null) {
            listener.onBackgroundReady();
        }
    }
}
