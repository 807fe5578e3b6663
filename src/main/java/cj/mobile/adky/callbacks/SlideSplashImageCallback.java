/*
 * Image callback for a bottom-slide splash: when its background image loads, it shows the content
 * image with a scale mode taken from the offer settings and sends a processed copy to the
 * background view.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cj.mobile.adky.bitmap.BitmapProcessTask;
import cj.mobile.adky.device.DeviceUtils;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.image.ImageLoadCallback;
import cj.mobile.adky.sdk.basead.ui.SinglePictureBottomSlideSplashATView;
import cj.mobile.adky.sdk.basead.ui.WrapRoundImageView;
import cj.mobile.adky.sdk.basead.ui.component.RoundImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class SlideSplashImageCallback implements ImageLoadCallback {
    private final SinglePictureBottomSlideSplashATView splashView;

    public SlideSplashImageCallback(SinglePictureBottomSlideSplashATView view) {
        this.splashView = view;
    }

    @Override
    public final void onImageLoaded(String url, Bitmap bitmap) {
        // Bitmaps for any URL other than the config's backgroundUrl are ignored.
        if (TextUtils.equals(url, this.splashView.adConfig.backgroundUrl)) {
            // Both views are looked up by resource name; contentImage is used without a null
            // check, so the layout must contain it, while the background view is optional.
            WrapRoundImageView contentImage = (WrapRoundImageView) this.splashView.findViewById(DeviceUtils.getResId(this.splashView.getContext(), "myoffer_splash_ad_content_image_area", "id"));
            RoundImageView backgroundView = (RoundImageView) this.splashView.findViewById(DeviceUtils.getResId(this.splashView.getContext(), "myoffer_splash_bg", "id"));
            int visibility = View.VISIBLE;
            contentImage.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(contentImage, visibility);
            // scaleMode 2 crops to fill and sets the bitmap at once; any other value uses
            // fit-center and defers setting it to ImageScaleTask posted on the view.
            if (this.splashView.offerData.config.scaleMode == 2) {
                contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                contentImage.setImageBitmap(bitmap);
            } else {
                contentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                contentImage.post(new ImageScaleTask(this, contentImage, bitmap));
            }
            if (backgroundView != null) {
                // The bitmap is processed by a task run on TaskExecutor, and the result reaches
                // backgroundView through RoundImageLoadCallback.
                BitmapProcessTask bitmapProcessTask = new BitmapProcessTask(this.splashView.getContext(), bitmap, new RoundImageLoadCallback(backgroundView));
                TaskExecutor.getInstance().execute(bitmapProcessTask);
            }
        }
    }

    /**
     * Failures leave both views as they were.
     */
    @Override
    public final void onImageFailed(String url) {
    }
}
