/*
 * Removes one cached video. It deletes the file at the entry's path if present, then deletes the
 * video_res_cache_info rows whose video_url matches the entry's URL.
 */
package cj.mobile.adky.cache;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;

import cj.mobile.adky.offer2.DownloadDatabase;

public final class DeleteVideoCacheTask implements Runnable {
    public final AdConfigManager owner;
    public final VideoCacheInfo info;

    public DeleteVideoCacheTask(AdConfigManager adxConfigManager, VideoCacheInfo videoCacheInfo) {
        this.owner = adxConfigManager;
        this.info = videoCacheInfo;
    }

    @Override
    public final void run() {
        // A failure to delete the file is swallowed, so the database rows are still removed.
        try {
            File file = new File(this.info.filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable th) {
        }
        DownloadDatabase downloadDatabase = this.owner.database;
        String str = this.info.url;
        if (!TextUtils.isEmpty(str)) {
            try {
                SQLiteDatabase writableDatabase;
                // Only fetching the writable database happens under the database object's lock;
                // the delete runs after that lock is released.
                synchronized (downloadDatabase) {
                    writableDatabase = downloadDatabase.dbHelper.getWritableDatabase();
                }
                writableDatabase.delete("video_res_cache_info", "video_url=?", new String[]{str});
            } catch (Throwable th2) {
                th2.getMessage();
            }
        }
    }
}
