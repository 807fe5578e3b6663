/*
 * Gives access to the shared ImageCache, built on the context held by AppContextHolder.
 */
package cj.mobile.adky.ad;

import cj.mobile.adky.cache2.ImageCache;
import cj.mobile.adky.core.AppContextHolder;

public abstract class ImageLoader2 {

    public static ImageCache getRequestQueue() {
        return ImageCache.getInstance(AppContextHolder.getInstance().getContext());
    }

}
