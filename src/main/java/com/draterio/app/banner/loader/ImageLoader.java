package com.draterio.app.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner page loader for plain images: subclasses load the entry into the ImageView; the view is a
 * plain ImageView unless createImageView is overridden.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
