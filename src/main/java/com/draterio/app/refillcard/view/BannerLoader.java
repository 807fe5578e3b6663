/*
 * Loads each banner slide image into its ImageView through Glide, after passing the path through
 * ImUrlUtil.onChangeUrl. The path arrives as Object and is turned to text with String.valueOf. The
 * same colour resource serves as placeholder and error image, corners are rounded to 4 dp and the
 * image cross-fades in over 1000 ms.
 */
package com.draterio.app.refillcard.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.giftcard.R;
import com.draterio.app.image.util.ImUrlUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 描述: 轮播图图片加载处理
 *
 */

public class BannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Bounds follow the drawable and FIT_XY stretches it over the whole view, so an image with
        // a different aspect ratio is distorted, not cropped.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(ImUrlUtil.onChangeUrl(String.valueOf(path)))
                .placeholder(R.color.c_F7F7F7))
                .error(R.color.c_F7F7F7))
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(UIUtil.dip2px(context, 4.0), 0)))
                .transition(DrawableTransitionOptions.withCrossFade(1000)).into(imageView);
                //过渡动画 transition 使用交叉淡入淡出
    }
}
