/*
 * Measures an ad image's pixel size by downloading it and decoding only its bounds. It stores the
 * width and height in the ad config and then moves the load to stage 3. Image load start and end
 * times go into the ProviderCache entry keyed by placement id and request id. A failed download or
 * decode still completes the stage, with a size of 0 by 0.
 */
package cj.mobile.adky.preload;

import android.graphics.BitmapFactory;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adx.ProviderCache;
import cj.mobile.adky.model.AdConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ImageSizeTask implements Runnable {
    public final AdLoadTask loader;

    public ImageSizeTask(AdLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        String imageUrl = loader.adInfo.imageUrl;
        ProviderCache cache = ProviderCache.getInstance();
        AdRecord request = loader.request;
        // The key joins the placement id, an underscore followed by a space, and the request id;
        // VideoMetadataTask builds the same key.
        String key = request.placementId + "_ " + request.requestId;
        cache = ProviderCache.getInstance();
        long currentTime = System.currentTimeMillis();
        cache.getProvider(key).imageLoadStart = currentTime;
        InputStream inputStream = null;
        int imgWidth = 0;
        int imgHeight = 0;
        try {
            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();
            // Limits of 2 s to connect and 5 s to read bound how long this task can block.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            inputStream = connection.getInputStream();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels. On data
            // that cannot be decoded they are -1, which is clamped to 0 below.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, opts);
            imgWidth = opts.outWidth;
            imgHeight = opts.outHeight;
        } catch (Throwable e) {
            e.getMessage();
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        int safeW = imgWidth < 0 ? 0 : imgWidth;
        int safeH = imgHeight < 0 ? 0 : imgHeight;
        AdConfig adInfo = loader.adInfo;
        synchronized (adInfo) {
            adInfo.imageWidth = safeW;
        }
        loader.adInfo.setImageHeight(safeH);
        cache = ProviderCache.getInstance();
        currentTime = System.currentTimeMillis();
        cache.getProvider(key).imageLoadEnd = currentTime;
        loader.adInfo.onImageMeasured();
        loader.adInfo.refreshSize();
        ProviderCache cache3 = ProviderCache.getInstance();
        cache3.getProvider(key);
        loader.advanceStage(3);
    }
}
