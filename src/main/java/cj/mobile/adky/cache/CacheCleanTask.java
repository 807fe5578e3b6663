/*
 * Runs once over the owner's video cache. It reads the total size from the owner's database and
 * acts only when that exceeds the owner's maxSize. In that case it walks every listed cache entry,
 * deleting its file and dropping its URL from the owner's resourceMap and from the shared memory
 * cache.
 */
package cj.mobile.adky.cache;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import cj.mobile.adky.memory.MemoryCacheManager;

/**
 * Deletes the cached video files once the cache exceeds its size limit.
 */
public final class CacheCleanTask implements Runnable {
    public final AdConfigManager owner;

    public CacheCleanTask(AdConfigManager adxConfigManager) {
        this.owner = adxConfigManager;
    }

    @Override
    public final void run() {
        try {
            // The running flag brackets the whole pass, and the outer catch swallows every
            // failure, so the reset after it always runs.
            this.owner.running = true;
            ArrayList videoCacheList = new ArrayList<VideoCacheInfo>();
            this.owner.totalSize = this.owner.database.getTotalSize();
            String tag = this.owner.tag;
            // This does not trim down to the limit: once the total is over, every entry returned
            // by getVideoCacheInfos is cleared.
            if (this.owner.totalSize > this.owner.maxSize) {
                videoCacheList = this.owner.database.getVideoCacheInfos();
                String tag2 = this.owner.tag;
                videoCacheList.size();
                Iterator it = videoCacheList.iterator();
                while (it.hasNext()) {
                    VideoCacheInfo videoCacheInfo = (VideoCacheInfo) it.next();
                    // Each step has its own catch, so one failed file or entry does not stop the
                    // rest of the loop.
                    try {
                        File file = new File(videoCacheInfo.filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Throwable th) {
                    }
                    try {
                        if (!TextUtils.isEmpty(videoCacheInfo.url)) {
                            String str = videoCacheInfo.url;
                            this.owner.resourceMap.remove(str);
                            MemoryCacheManager memoryCacheManager = MemoryCacheManager.getInstance();
                            // The cache map is changed while holding the manager's monitor, which
                            // orders these removals against other code synchronized on that
                            // manager.
                            synchronized (memoryCacheManager) {
                                if (memoryCacheManager.cache != null && !TextUtils.isEmpty(str)) {
                                    memoryCacheManager.cache.remove(str);
                                }
                            }
                        }
                    } catch (Throwable th2) {
                    }
                }
                String tag3 = this.owner.tag;
            }
        } catch (Throwable th3) {
        }
        this.owner.running = false;
    }
}
