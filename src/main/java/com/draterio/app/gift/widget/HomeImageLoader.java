/*
 * Loads banner images with Glide. It converts the path to a URL, requests the compressed form of
 * that URL, and rounds the corners by 18dp converted to pixels. The bg_F7F7F7 color fills the view
 * while loading and when loading fails.
 */
package com.draterio.app.gift.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.gift.R;
import com.draterio.app.gift.util.Util;
import com.draterio.app.image.ImageManagerUtil;
import com.draterio.app.image.ImageRoundTransform;
import com.draterio.app.util.UnitUtil;

public class HomeImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path is cast to String, so any other object type throws a ClassCastException.
        String url = ImageManagerUtil.convertUrl((String) path );
        Glide.with(context)
                .load(Util.getCompressionUrl(url))
                .placeholder(R.color.bg_F7F7F7)
                .error(R.color.bg_F7F7F7)
                .apply(new RequestOptions().transform(new ImageRoundTransform(UnitUtil.dip2px(18.0F))))
                .into(imageView);
    }
}
