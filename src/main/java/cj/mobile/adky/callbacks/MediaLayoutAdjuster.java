/*
 * Resizes the media view's content image to fit the bitmap's aspect ratio inside the media view
 * and centres it. Nothing is changed while the media view has no measured size.
 */
package cj.mobile.adky.callbacks;

public final class MediaLayoutAdjuster implements Runnable {
    public final MediaImageLoader holder;
    public final android.graphics.Bitmap bitmap;

    public MediaLayoutAdjuster(MediaImageLoader loader, android.graphics.Bitmap bitmap) {
        this.holder = loader;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        int width = this.holder.mediaView.getWidth();
        int height = holder.mediaView.getHeight();

        // A zero width or height means the view has no size yet, so the layout is left as it is
        // rather than sized to nothing.
        if (width > 0 && height > 0) {
            // The returned array holds width then height, as read into the layout params below.
            int[] size = cj.mobile.adky.ui.ViewUtils.fitSize(width, height, ((float) this.bitmap.getWidth()) / ((float) this.bitmap.getHeight()));

            android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) this.holder.mediaView.contentImageView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = size[0];
                layoutParams.height = size[1];
                // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centres the image in the media
                // view.
                layoutParams.addRule(13);
                this.holder.mediaView.contentImageView.setLayoutParams(layoutParams);
            }

        }

    }

}
