/*
 * Image-load callback for the icon of a count-down/skip task view. It applies a bitmap only when
 * the loaded URL equals the one given at construction, so a late result for another URL is
 * dropped. TextUtils.equals treats two nulls as equal, and failures are ignored.
 */
package cj.mobile.adky.incentive;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import cj.mobile.adky.cache2.ImageLoadCallback;
import cj.mobile.adky.sdk.basead.ui.improveclick.incentivetask.CountDownSkipIncentiveTaskView;

public final class TextImageLoadListener implements ImageLoadCallback {
    public final CountDownSkipIncentiveTaskView taskView;
    public final String imageUrl;

    public TextImageLoadListener(CountDownSkipIncentiveTaskView incentiveTaskView, String str) {
        this.taskView = incentiveTaskView;
        this.imageUrl = str;
    }

    @Override
    public final void onFailed(String str) {
    }

    @Override
    public final void onLoaded(String str, Bitmap bitmap) {
        ImageView imageView;
        if (TextUtils.equals(str, this.imageUrl) && (imageView = this.taskView.iconView) != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
