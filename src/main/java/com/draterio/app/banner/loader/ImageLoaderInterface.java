package com.draterio.app.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one Banner page and shows an entry of the banner's list in it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
