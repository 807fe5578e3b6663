/*
 * Runs on the media view's UI queue to apply a loaded bitmap. It stores the bitmap on the view,
 * passes it to showBitmap, and shows it in the main image view. It then starts a BitmapTask on the
 * shared executor, and MediaImageCallback places that task's output in the background image view.
 */
package cj.mobile.adky.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cj.mobile.adky.sdk.basead.ui.SimpleMediaATView;

import cj.mobile.adky.bitmap.BitmapTask;
import cj.mobile.adky.task.TaskExecutor;

public final class MediaImageRunnable implements Runnable {
    public final SimpleMediaImageCallback owner;
    public final Bitmap bitmap;

    public MediaImageRunnable(SimpleMediaImageCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        SimpleMediaATView simpleMediaView = this.owner.mediaView;
        Bitmap bitmap = this.bitmap;
        // Storing the bitmap on the view first keeps it available to the view after this runnable
        // ends.
        simpleMediaView.bitmap = bitmap;
        simpleMediaView.showBitmap(bitmap);
        this.owner.mediaView.imageView.setImageBitmap(this.bitmap);
        this.owner.mediaView.imageView.setVisibility(View.VISIBLE);
        Context context = this.owner.mediaView.getContext();
        MediaImageCallback callback = new MediaImageCallback(this);
        BitmapTask task = new BitmapTask(context, this.bitmap, callback);
        TaskExecutor executor = TaskExecutor.getInstance();
        executor.execute(task);
    }
}
