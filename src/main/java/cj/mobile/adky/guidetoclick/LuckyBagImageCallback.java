/*
 * Image-load callback that puts a loaded bitmap into a lucky-bag guide's image view. Failures are
 * ignored, and the view keeps whatever it showed before.
 */
package cj.mobile.adky.guidetoclick;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cj.mobile.adky.cache2.ImageLoadCallback;
import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.LuckyBagG2CV2View;

public final class LuckyBagImageCallback implements ImageLoadCallback {
    public final LuckyBagG2CV2View guideView;

    public LuckyBagImageCallback(LuckyBagG2CV2View luckyBagG2CV2View) {
        this.guideView = luckyBagG2CV2View;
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
