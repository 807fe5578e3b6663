/*
 * Reads width, height and duration from the cached copy of the ad video and stores them in the ad
 * config, then wakes the VideoPreloadTask waiting on the executor. The file is looked up in
 * ResourceCache under the signed video URL. If the file is absent, nothing is stored but the
 * waiter is still notified. The parse end time goes into the ProviderCache entry for the placement
 * and request. Any exception skips the notify and advances the load to stage 4 directly.
 */
package cj.mobile.adky.preload;

import android.media.MediaMetadataRetriever;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adx.ProviderCache;
import cj.mobile.adky.cache2.ResourceCache;
import cj.mobile.adky.util.SignUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * 视频尺寸解析任务
 */
public final class VideoMetadataTask implements Runnable {
    public final VideoPreloadTask videoTask;
    public final ExecutorService executor;

    public VideoMetadataTask(VideoPreloadTask videoTask, ExecutorService executor) {
        this.videoTask = videoTask;
        this.executor = executor;
    }

    @Override
    public final void run() {
        try {
            String videoUrl = videoTask.loader.adInfo.videoUrl;

            // 解析后宽+高+时长
            ResourceCache cache = ResourceCache.getInstance();
            String cacheKey = SignUtil.sign(videoUrl);
            String filePath = cache.getFilePath(4, cacheKey);
            File file = new File(filePath);
            String width = "";
            if(file.exists()) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                String height;
                String duration;
                try {
                    mediaMetadataRetriever.setDataSource(filePath);
                    width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    // Releasing in finally frees the retriever even when extraction throws.
                    mediaMetadataRetriever.release();
                }

                // extractMetadata returns null for a key it cannot read, and parseInt(null)
                // throws. The catch below then advances the stage.
                videoTask.loader.adInfo.videoWidth = Integer.parseInt(width);
                videoTask.loader.adInfo.videoHeight = Integer.parseInt(height);
                videoTask.loader.adInfo.videoDuration = Long.parseLong(duration);

                ProviderCache adxCache = ProviderCache.getInstance();
                AdRecord request = videoTask.loader.request;
                String posKey = request.placementId + "_ " + request.requestId;
                adxCache = ProviderCache.getInstance();
                long endTime = System.currentTimeMillis();
                adxCache.getProvider(posKey).videoParseEnd = endTime;
                ProviderCache adxCache3 = ProviderCache.getInstance();
                adxCache3.getProvider(posKey);
            }

            // The executor's monitor must be held to call notifyAll, which ends the waiting
            // thread's wait(2000) early.
            synchronized (executor){
                executor.notifyAll();
            }
        } catch (Throwable t) {
            videoTask.loader.advanceStage(4);
        }
    }
}
