/*
 * Writes one video's download progress to the video_res_cache_info table, keyed by video URL. An
 * existing row for that URL is updated; otherwise a new row is inserted.
 */
package cj.mobile.adky.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import cj.mobile.adky.offer2.VideoCacheWriter;

/**
 * Inserts or updates the cache row of a video.
 */
public final class SaveVideoCacheTask implements Runnable {
    public final AdConfigManager owner;
    public final String url;
    public final String filePath;
    public final long totalSize;
    public final long downloadSize;
    public final int readyRate;

    /**
     * Arguments are, in order, URL, file path, total size, downloaded size and ready rate.
     */
    public SaveVideoCacheTask(AdConfigManager adxConfigManager, String str, String str2, long j, long j2, int i) {
        this.owner = adxConfigManager;
        this.url = str;
        this.filePath = str2;
        this.totalSize = j;
        this.downloadSize = j2;
        this.readyRate = i;
    }

    @Override
    public final void run() {
        VideoCacheWriter videoCacheWriter = this.owner.database;
        String str = this.url;
        String str2 = this.filePath;
        long j = this.totalSize;
        long j2 = this.downloadSize;
        int i = this.readyRate;
        // Holding the writer's lock across the exists check and the write keeps two tasks for the
        // same URL from both inserting, as long as other writers lock the same object.
        synchronized (videoCacheWriter) {
            // A missing URL or file path skips the write, and database errors are swallowed, so a
            // failed save leaves no trace.
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("video_url", str);
                    contentValues.put("file_path", str2);
                    contentValues.put("ready_rate", Integer.valueOf(i));
                    contentValues.put("download_size", Long.valueOf(j2));
                    contentValues.put("total_size", Long.valueOf(j));
                    // update_time is stamped in milliseconds at write time, not taken from the
                    // caller.
                    contentValues.put("update_time", Long.valueOf(System.currentTimeMillis()));
                    if (videoCacheWriter.exists(str)) {
                        videoCacheWriter.getWritableDatabase().update("video_res_cache_info", contentValues, "video_url = ? ", new String[]{str});
                    } else {
                        videoCacheWriter.getWritableDatabase().insert("video_res_cache_info", null, contentValues);
                    }
                } catch (Throwable th) {
                }
            }
        }
    }
}
