/*
 * Image-load callback that reads the task view's resultImage when the load completes rather than
 * at construction, so the bitmap goes to whichever result view is set at that moment; failed loads
 * are ignored and a null view skips the update.
 */
package cj.mobile.adky.incentive;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cj.mobile.adky.cache2.ImageLoadCallback;
import cj.mobile.adky.sdk.basead.ui.improveclick.incentivetask.QAIncentiveTaskView;

public final class QAImageLoadListener implements ImageLoadCallback {
    public final QAIncentiveTaskView taskView;

    public QAImageLoadListener(QAIncentiveTaskView qAIncentiveTaskView) {
        this.taskView = qAIncentiveTaskView;
    }

    @Override
    public final void onFailed(String str) {
    }

    @Override
    public final void onLoaded(String str, Bitmap bitmap) {
        ImageView imageView = this.taskView.resultImage;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
