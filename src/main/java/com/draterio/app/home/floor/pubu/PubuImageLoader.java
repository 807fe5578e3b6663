/*
 * Banner image loader: it casts each banner entry to HmResData, passes the entry's image URL
 * through ImageManagerUtil.convertUrl, and loads it with Glide, using 8 dp rounded corners and the
 * F7F7F7 colour as both placeholder and error image. Any other path type throws
 * ClassCastException.
 */
package com.draterio.app.home.floor.pubu;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmResData;
import com.draterio.app.image.ImageManagerUtil;
import com.draterio.app.image.ImageRoundTransform;
import com.draterio.app.util.UnitUtil;

public class PubuImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        Glide.with(context).load(ImageManagerUtil.convertUrl(((HmResData) path).advertisement_detail_img_url))
                .placeholder(R.color.F7F7F7)
                .error(R.color.F7F7F7)
                .apply(new RequestOptions().transform(new ImageRoundTransform(UnitUtil.dip2px(8))))
                .into(imageView);
    }
}
