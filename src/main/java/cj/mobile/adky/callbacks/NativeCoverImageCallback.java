/*
 * Shows the processed cover bitmap as the media view's background, making that view visible and
 * stretching the image to fill it. A processing failure leaves the background unchanged.
 */
package cj.mobile.adky.callbacks;

public final class NativeCoverImageCallback implements cj.mobile.adky.imaging.BitmapProcessCallback {
    public final MediaImageLoader holder;

    public NativeCoverImageCallback(MediaImageLoader loader) {
        this.holder = loader;
    }

    @Override
    public final void onProcessed(android.graphics.Bitmap bitmap) {
        // 0 is View.VISIBLE.
        this.holder.mediaView.backgroundImageView.setVisibility(0);
        this.holder.mediaView.backgroundImageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        this.holder.mediaView.backgroundImageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onFailed() {
    }

}
