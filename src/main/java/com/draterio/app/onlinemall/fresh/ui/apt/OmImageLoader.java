/*
 * Banner image loader that handles only String paths and returns at once for any other type. A
 * null or empty URL becomes an empty string, and the view is stretched with FIT_XY before Glide
 * loads the address returned by OmViewUtils.isUrlInvolve, showing a flat colour while loading or
 * on error and cross-fading in over 1000 ms.
 */
package com.draterio.app.onlinemall.fresh.ui.apt;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.utils.OmViewUtils;

public class OmImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (!(path instanceof String)) return;
        String url = (String) path;
        if (TextUtils.isEmpty(url)) url = "";
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(OmViewUtils.isUrlInvolve(url, imageView))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }

}
