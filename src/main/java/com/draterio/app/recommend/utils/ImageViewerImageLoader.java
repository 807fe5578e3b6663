/*
 * Feeds XPopup's image viewer through Glide, casting each uri to String and passing it through
 * ContentInfoUtils.getCompressionUrl first. One method shows the image in a view at original size
 * over a placeholder colour; the other downloads the file.
 */
package com.draterio.app.recommend.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.draterio.app.recommend.R;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

/**
 * 图片查看器的图片加载类
 */

public class ImageViewerImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.c_F7F7F7)
                .override(Target.SIZE_ORIGINAL);
        // A uri that is not a String throws ClassCastException here.
        Glide.with(imageView).load(ContentInfoUtils.getCompressionUrl((String) uri, imageView)).apply(options).into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        {
            File file = null;
            try {
                // future.get() blocks the calling thread until the download ends; any failure is
                // printed and null is returned.
                FutureTarget<File> future = Glide.with(context).downloadOnly().load(ContentInfoUtils.getCompressionUrl((String) uri,null)).submit();
                file = future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }
}
