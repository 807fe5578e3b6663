/*
 * Static helpers for video ads. preloadVideo starts at most one background size parse for each ad
 * config, and parseVideoSize reads the width and height from a local file.
 */
package cj.mobile.adky.preload;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.model.AdSetting;
import cj.mobile.adky.thread.TaskExecutor;

import java.io.File;

public abstract class VideoUtils2 {
   public static void preloadVideo(AdConfig config, AdSetting adConfig) {
      if (config == null) return;
      synchronized (config) {
         // The started flag is set under the config's lock before the remaining checks. A second
         // call therefore returns early even when this call decides not to parse.
         if (config.videoPreloadStarted || TextUtils.isEmpty(config.videoUrl)) return;
         config.videoPreloadStarted = true;
         // A known size skips parsing. Otherwise only ad type 3 with material type 1 and mode "2"
         // queues a TimeoutRunner.
         if (config.videoWidth > 0 || config.videoHeight > 0) return; // 视频尺寸大于0
         if (adConfig == null || adConfig.adType != 3) return;
         if (config.materialType != 1 || !TextUtils.equals(adConfig.mode, "2")) return;
         TaskExecutor.getInstance().execute(new TimeoutRunner(config));
      }
   }

    /**
     * 直接从视频文件获取尺寸
     */
    public static VideoSize parseVideoSize(String videoPath) {
        VideoSize videoSize = null;
        try {
            // Returns null for an empty path or a missing file. If parsing fails after the file is
            // found, the VideoSize is still returned, with a size of 0 by 0.
            if(TextUtils.isEmpty(videoPath)) return null;
            File videoFile = new File(videoPath);
            if(!videoFile.exists()) return null;
            videoSize = new VideoSize();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(videoPath);
                String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                videoSize.width = Integer.parseInt(width);
                videoSize.height = Integer.parseInt(height);
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoSize;
    }
}
