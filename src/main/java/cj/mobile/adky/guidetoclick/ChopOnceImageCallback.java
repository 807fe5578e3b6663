/*
 * Image-load callback that puts a loaded bitmap into a chop-once guide's image view. Failures are
 * ignored, and the view keeps whatever it showed before.
 */
package cj.mobile.adky.guidetoclick;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cj.mobile.adky.cache2.ImageLoadCallback;
import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.ChopOnceG2CV2View;

public final class ChopOnceImageCallback implements ImageLoadCallback {
    public final ChopOnceG2CV2View guideView;

    public ChopOnceImageCallback(ChopOnceG2CV2View chopOnceG2CV2View) {
        this.guideView = chopOnceG2CV2View;
    }

    @Override
    public final void onFail(String str) {
    }

    @Override
    public final void onSuccess(String str, Bitmap bitmap) {
        // The field is read when the bitmap arrives, not when the load started. If it is still
        // null at that point, the bitmap is dropped.
        ImageView imageView = guideView.imageView;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
