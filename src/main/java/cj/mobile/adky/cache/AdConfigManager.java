/*
 * Reports how much of a cached video is ready for a given code. It checks an in-memory map first,
 * then the record that VideoCacheWriter holds, and confirms that record against the file on disk.
 * A single process-wide instance is created lazily through double-checked locking. A valid record
 * is memoised and touched in the writer. A record whose file is missing or shorter than its
 * recorded total size is handed to DeleteVideoCacheTask on TaskExecutor, and 0 is returned for it.
 */
package cj.mobile.adky.cache;

import java.io.File;
import java.util.HashMap;

import cj.mobile.adky.cache2.ResourceCache;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.offer2.VideoCacheWriter;
import cj.mobile.adky.executor.TaskExecutor;

public final class AdConfigManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile AdConfigManager sInstance;

    public final String TAG = AdConfigManager.class.getSimpleName();
    public volatile boolean isLoaded = false;

    /**
     * Default limit in bytes; the constructor overwrites it with ResourceCache.getMaxSize(4).
     */
    public long maxCacheSize = 200 * 1024 * 1024L; // 200MB
    public long currentCacheSize = 0;

    public final VideoCacheWriter writer;

    // code -> 已就绪比例 的内存缓存，命中时不再查询数据库
    public final HashMap readyRates = new HashMap();

    public AdConfigManager() {
        writer = VideoCacheWriter.create(DbHelperFactory.create(AppContextHolder.getInstance().getContext()));
        // The returned instance is discarded; only the call is made, ahead of reading getMaxSize.
        ResourceCache.getInstance();
        maxCacheSize = ResourceCache.getMaxSize(4);
    }

    public static AdConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (AdConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new AdConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 返回 code 对应的已就绪比例；缓存文件缺失或不完整时返回 0
     */
    public synchronized int getReadyRate(String code) {
        // 先查内存缓存
        if (readyRates.containsKey(code) && readyRates.get(code) != null) {
            // A hit returns without touching the writer or the disk; the stored value is the boxed
            // int put below.
            return (int) readyRates.get(code);
        }

        // On a miss, a null record or a readyRate of 0 or less leaves the result at 0 and caches
        // nothing.
        VideoCacheInfo info = writer.getCacheInfo(code);
        int readyRate = 0;
        if (info != null && info.readyRate > 0) {
            // 校验文件在磁盘上存在且完整
            File f = new File(info.filePath);
            // A file shorter than totalSize counts as incomplete: 3,000,000 bytes on disk against
            // a totalSize of 5,000,000 yields 0, and the record is scheduled for
            // DeleteVideoCacheTask with zero delay.
            if (f.exists() && f.length() >= info.totalSize) {
                readyRate = info.readyRate;
                // Only verified rates are memoised, so a 0 result is looked up again on the next
                // call.
                readyRates.put(code, readyRate);
                writer.touch(code);
            } else {
                // 文件已被删除或不完整，异步处理失效的缓存记录
                TaskExecutor.getInstance().schedule(new DeleteVideoCacheTask(this, info), 0L, 2);
            }
        }
        return readyRate;
    }

}
