/*
 * Image load callback whose failure and success handlers both do nothing, so an image load can run
 * without anything reacting to its result.
 */
package cj.mobile.adky.preload;

import android.graphics.Bitmap;

import cj.mobile.adky.cache2.ImageLoadCallback;

/**
 * 图片缓存回调监听
 */
public final class EmptyImageCallback implements ImageLoadCallback {
    @Override
    public final void onLoadFailed(String string) {
    }

    @Override
    public final void onLoaded(String string, Bitmap bitmap) {
    }
}
