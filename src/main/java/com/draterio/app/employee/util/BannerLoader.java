/*
 * Supplies a banner widget with rounded image views and loads string paths into them through
 * Glide.
 */
package com.draterio.app.employee.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.baseresource.R;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.UnitUtil;

public class BannerLoader extends ImageLoader {
    @Override
    public ImageView createImageView(Context context) {
        LwImageView imageView = new LwImageView(context);
        // Corner radius of 5 dp, converted to pixels for the current screen density.
        imageView.setRadius(UnitUtil.dip2px(5));
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Only String paths are loaded; any other type, such as a resource id, leaves the view
        // untouched.
        if (!(path instanceof String)){
            return;
        }
        // A failed load shows the c_F7F7F7 colour, and a successful one cross-fades in over 1000
        // ms.
        Glide.with(context).load(path).error(R.color.c_F7F7F7).transition(DrawableTransitionOptions.withCrossFade(1000)).into(imageView);

    }
}
