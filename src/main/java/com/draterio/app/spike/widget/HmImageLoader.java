/*
 * Banner image loader that passes string paths to Image.setPic for the given view; a null path or
 * a path of any other type is ignored and nothing is loaded.
 */
package com.draterio.app.spike.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.image.imageloader.Image;

public class HmImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        if (!(path instanceof String)){
            return;
        }
        String headUrl =(String) path;
        if (TextUtils.isEmpty(headUrl)){
            headUrl = "";
        }
        Image.setPic(headUrl,imageView );
    }

}
