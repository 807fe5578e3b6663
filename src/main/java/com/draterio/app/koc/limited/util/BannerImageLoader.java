package com.draterio.app.koc.limited.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draterio.app.banner.loader.ImageLoader;

/**
 * Loads the pictures of a limited-draw goods banner (URL strings) with Glide.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (!(path instanceof String)) return;
        Glide.with(context).load(path).into(imageView);
    }
}
