/*
 * Sizes the end card's scaled image view to the loaded bitmap's aspect ratio at a fixed height,
 * then shows the bitmap stretched to fill it. Results for other URLs and all failures are ignored.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class EndCardScaleCallback implements cj.mobile.adky.cache2.ImageLoadCallback {
    public final cj.mobile.adky.sdk.basead.ui.EndCardView view;
    public final String url;
    public final int width;

    public EndCardScaleCallback(cj.mobile.adky.sdk.basead.ui.EndCardView view, String url, int baseEndCardWidth) {
        this.view = view;
        this.url = url;
        this.width = baseEndCardWidth;
    }

    @Override
    public final void onLoadSuccess(String url, Bitmap bmp) {
        if(TextUtils.equals(url, this.url)) {
            // The ratio is width over height; an 800 by 400 bitmap gives 2.0.
            float scale = 1.0F * (float)bmp.getWidth() / (float)bmp.getHeight();
            int baseEndCardWidth = this.width;
            ViewGroup.LayoutParams layoutParams = this.view.scaledImageView.getLayoutParams();
            // The stored width is used as the view's height, and the view's width is that height
            // times the ratio. With 300 and a ratio of 2.0, the view becomes 600 wide and 300
            // high.
            layoutParams.width = (int)((float)baseEndCardWidth * scale);
            layoutParams.height = baseEndCardWidth;
            this.view.scaledImageView.setLayoutParams(layoutParams);
            // FIT_XY fills the view without visible distortion, because the view already has the
            // bitmap's ratio apart from rounding of the width.
            this.view.scaledImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.view.scaledImageView.setImageBitmap(bmp);
        }

    }

    @Override
    public final void onLoadFailed(String url) {
    }

}
