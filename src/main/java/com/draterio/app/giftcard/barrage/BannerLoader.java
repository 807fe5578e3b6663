/*
 * Loads banner images with Glide, stretching each to fill its ImageView without keeping the aspect
 * ratio.
 */
package com.draterio.app.giftcard.barrage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.baseresource.R;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.util.PhoneUtil;

public class BannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is decoded as a square the width of the window, e.g. 1080×1080 on a
        // 1080-pixel-wide screen, and FIT_XY then stretches it to the view.
        int with=PhoneUtil.getWindowWidth(context);
        Glide.with(context).load(ImUrlUtil.onChangeUrl(String.valueOf(path),imageView)).override(with,with).placeholder(R.color.c_F7F7F7).error(R.color.c_F7F7F7).transition(DrawableTransitionOptions.withCrossFade(1000)).into(imageView);
    }
}
