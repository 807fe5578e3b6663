/*
 * Loads detail-page banner images with Glide, using a 300 ms crossfade. Each path is first passed
 * through IntegralUtils.getImageUrl together with the target view.
 */
package com.draterio.app.integral.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.integral.R;

public class DetailBannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if(!(path instanceof String)) return;
        // The instanceof check above makes this cast succeed. Non-String paths never reach Glide.
        String url = IntegralUtils.getImageUrl((String)path,imageView);
        //Glide 加载图片简单用法
        Glide.with(context).load(url).error(R.color.ig_F7F7F7).transition(DrawableTransitionOptions.withCrossFade(300)).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        // Adds nothing to the base class's view creation.
        return super.createImageView(context);
    }
}
