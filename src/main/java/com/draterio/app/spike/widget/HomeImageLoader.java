/*
 * Banner ImageLoader that loads each path through Glide, with 12dp rounded corners and a light
 * grey colour as both placeholder and error image.
 */
package com.draterio.app.spike.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.image.ImageManagerUtil;
import com.draterio.app.image.ImageRoundTransform;
import com.draterio.app.spike.R;
import com.draterio.app.spike.util.Util;
import com.draterio.app.util.UnitUtil;

public class HomeImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is cast to String, so any other type throws ClassCastException; the URL is
        // converted by ImageManagerUtil, then rewritten by getCompressionUrl using the target
        // view.
        String url = Util.getCompressionUrl(ImageManagerUtil.convertUrl((String) path), imageView);
        Glide.with(context)
                .load(url)
                .placeholder(R.color.c_F7F7F7).error(R.color.c_F7F7F7)
                .apply(new RequestOptions().transform(new ImageRoundTransform(UnitUtil.dip2px(12f)))).into(imageView);
    }
}
