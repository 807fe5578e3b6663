/*
 * Reads the pixel size of an ad's cached creative and stores it on its AdConfig, on the executor.
 * It runs only when width and height are both still zero. It locates the file for materialUrl
 * through AdLoader, decodes only the size, and gives up silently when the file is missing, the
 * result is not two numbers, or anything throws. It marks no stage on the load task.
 */
package cj.mobile.adky.preload;

import android.text.TextUtils;

import cj.mobile.adky.ad.AdLoader;
import cj.mobile.adky.image.BitmapUtils;
import cj.mobile.adky.model.AdConfig;

public final class SizeLoadTask implements Runnable {
    public final AdLoadTask loader;

    public SizeLoadTask(AdLoadTask worker) {
        this.loader = worker;
    }

    @Override
    public final void run() {
        AdConfig info = loader.adInfo;
        if (info != null) {
            int currentWidth;
            // Reads width under the AdConfig's monitor, the same lock AdLoadTask uses when reading
            // it.
            synchronized (info) {
                currentWidth = info.width;
            }
            if (currentWidth == 0 && loader.adInfo.getHeight() == 0) {
                AdConfig config = loader.adInfo;
                String assetHash = config.materialUrl;

                try {
                    AdLoader.getInstance();
                    String physicalPath = AdLoader.getCachedFilePath(1, assetHash);
                    if (TextUtils.isEmpty(physicalPath)) {
                        return;
                    }
                    int[] dimensions = BitmapUtils.decodeSize(physicalPath);
                    if (dimensions == null || dimensions.length != 2) {
                        return;
                    }
                    int width = dimensions[0];
                    int height = dimensions[1];
                    loader.adInfo.setWidth(width);
                    loader.adInfo.setHeight(height);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
