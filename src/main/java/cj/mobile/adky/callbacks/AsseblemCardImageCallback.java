/*
 * Handles a finished image load for the card splash view. When the loaded URL is the ad content's
 * image URL, it posts the bitmap to the container for display. It also passes the same bitmap to a
 * BitmapTask on the shared executor, and CardBitmapCallback puts that task's result into the round
 * image. Failed loads are ignored.
 */
package cj.mobile.adky.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cj.mobile.adky.sdk.basead.ui.AsseblemCardSplashATView;
import cj.mobile.adky.sdk.basead.ui.WrapRoundImageView;
import cj.mobile.adky.sdk.basead.ui.component.RoundImageView;

import cj.mobile.adky.bitmap.BitmapTask;
import cj.mobile.adky.cache2.ImageLoadCallback;
import cj.mobile.adky.task.TaskExecutor;

public final class AsseblemCardImageCallback implements ImageLoadCallback {
    public final AsseblemCardSplashATView cardSplashView;
    public final FrameLayout container;
    public final WrapRoundImageView cardImage;
    public final RoundImageView roundImage;

    public AsseblemCardImageCallback(AsseblemCardSplashATView cardSplashView, FrameLayout container, WrapRoundImageView cardImage, RoundImageView roundImage) {
        this.cardSplashView = cardSplashView;
        this.container = container;
        this.cardImage = cardImage;
        this.roundImage = roundImage;
    }

    @Override
    public final void onSuccess(String url, Bitmap bitmap) {
        // Results for any other URL are dropped. TextUtils.equals also treats two null URLs as
        // equal.
        boolean equals = TextUtils.equals(url, this.cardSplashView.adContent.imageUrl);
        if (equals) {
            FrameLayout frameLayout = this.container;
            // post queues AsseblemCardShowRunnable on the container's UI thread queue. The
            // processed copy arrives separately through CardBitmapCallback.
            frameLayout.post(new AsseblemCardShowRunnable(this, bitmap));
            Context context = this.cardSplashView.getContext();
            CardBitmapCallback loadCallback = new CardBitmapCallback(this);
            TaskExecutor executor = TaskExecutor.getInstance();
            BitmapTask task = new BitmapTask(context, bitmap, loadCallback);
            // The round image is set only when the task calls back, whatever the timing of the
            // posted runnable.
            executor.execute(task);
        }
    }

    @Override
    public final void onFailure(String url) {

    }
}
