/*
 * Loads a remote image into an ImageView with Glide. The URL is first rewritten through ImUrlUtil
 * to request a resized image. One drawable serves as placeholder and error image, and the image
 * fades in over one second.
 */
package com.draterio.app.image.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib_image.R;

public class Image {

    public static void setPic(String url, ImageView imageView, int res) {
        setPic(0, url, imageView,res);
    }

    public static void setPic(int width,String url, ImageView imageView, int res) {
        // An empty URL returns before any load, leaving whatever the view already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // An explicit width requests a resize without webp and skips the aliyuncs.com check;
        // otherwise the view's size decides and webp is requested.
        if(width > 0){
            url = ImUrlUtil.onChangeUrl(url,width,false);
        }else{
            url = ImUrlUtil.onChangeUrl(url,imageView,true);
        }
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(res)
                .error(res)
                .skipMemoryCache(false)//true 不使用内存换粗，false 使用内存缓存
                .priority(Priority.HIGH)//HIGH优先级
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }

    public static void setPic(String url, ImageView imageView) {
        setPic(0, url, imageView, R.color.F7F7F7);
    }

    public static void setPic(int width, String url, ImageView imageView) {
        setPic(width, url, imageView, R.color.F7F7F7);
    }

}
