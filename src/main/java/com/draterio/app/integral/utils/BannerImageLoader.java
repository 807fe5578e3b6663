/*
 * Loads banner images with Glide into image views with rounded corners. Any path that is not a
 * String is skipped.
 */
package com.draterio.app.integral.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.integral.R;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.UnitUtil;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A non-String path leaves the view untouched, so a reused view keeps whatever image it
        // had.
        if(!(path instanceof String)) return;
        //Glide 加载图片简单用法
        Glide.with(context).load(path).error(R.color.ig_F7F7F7).transition(DrawableTransitionOptions.withCrossFade(1000)).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        LwImageView imageView = new LwImageView(context);
        // Converts 5 dp to pixels before handing the value to setRadius.
        imageView.setRadius(UnitUtil.dip2px(5));
        return imageView;
    }
}
