/*
 * Banner image loader that skips any path that is not a String and passes String paths to
 * Image.setPic.
 */
package com.draterio.app.home.floor.banner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.image.imageloader.Image;

/**
 * des:加载图片类
 */
public class HmImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (!(path instanceof String)) {
            return;
        }
        String imagePath = (String) path;
        // TextUtils.isEmpty is also true for null, so a null path becomes "" before it reaches
        // Image.setPic.
        if(TextUtils.isEmpty(imagePath)){
            imagePath = "";
        }
        Image.setPic( imagePath, imageView);
    }
}
