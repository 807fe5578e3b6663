/*
 * Caches decoded bitmaps by url in a memory LRU and falls back to decoding files held in
 * ResourceCache. Asynchronous loads check memory on the calling thread and otherwise hand the work
 * to LoadBitmapTask on TaskExecutor. The synchronous getBitmap checks memory, then decodes from
 * disk and stores the result through putBitmap. Callbacks waiting on the same url sit in
 * pendingRequests and get the result together through deliverPending. Memory cache state is
 * guarded by the cache object's own monitor, while decodeLock lets only one disk decode run at a
 * time per instance.
 */
package cj.mobile.adky.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cj.mobile.adky.bitmap.BitmapEntry;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.util.SignUtil;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 封装了一层的图片缓存辅助类。
 *
 */
public final class ImageCache {
    /**
     * Double-checked singleton; volatile so other threads see a fully built instance, and only the
     * first caller's context is ever used.
     */
    public static volatile ImageCache instance;

    public final MemoryLruCache memoryCache;
    public Map cacheMap;
    public final Context appContext;
    public final Object decodeLock = new Object();

    // 同一url等待加载结果的回调队列
    public final ConcurrentHashMap pendingRequests = new ConcurrentHashMap();

    public ImageCache(Context context) {
        // Keeps the application context so the singleton does not hold on to whatever context the
        // first caller passed.
        this.appContext = context.getApplicationContext();
        // 内存缓存上限为最大可用内存的1/5
        final int memClass = (int)(Runtime.getRuntime().maxMemory()) / 5;
        memoryCache = new MemoryLruCache(this, memClass);
    }

    public static ImageCache getInstance(Context context) {

        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片。会自动把开尺寸设置为系统屏幕的尺寸。
     * @param resourceInfo      资源信息，包含类型和地址
     * @param callback          加载回调
     */
    public final void load(ResourceInfo resourceInfo, ImageLoadCallback callback) {
        // With -1 sizes, getCachedBitmap returns only entries flagged ignoreSize, and
        // decodeFromDisk substitutes the screen size.
        loadAsync(resourceInfo,-1, -1, callback);
    }

    public final void loadAsync(ResourceInfo resourceInfo, int dstWidth, int dstHeight, ImageLoadCallback callback) {

        if(TextUtils.isEmpty(resourceInfo.url)) {
            if (callback != null) {
                callback.onFailed("No url info.");
            }
            return;
        }

        // 先尝试在内存中取缓存
        Bitmap bt = getCachedBitmap(resourceInfo.url, dstWidth, dstHeight);
        // A recycled bitmap is treated as a miss and reloaded rather than handed to the callback.
        if (bt != null && !bt.isRecycled()) {
            if (callback != null) {
                callback.onLoaded(resourceInfo.url, bt);
            }
            return;
        }

        // 提交异步任务
        TaskExecutor.getInstance().submit(new LoadBitmapTask(this, resourceInfo, dstWidth, dstHeight, callback));
    }

    /** 处理pending队列内的任务 */
    public static void deliverPending(ImageCache imageCache, String url, Bitmap bitmap) {
        synchronized(imageCache.pendingRequests) {
            try {
                // Removing the whole list under the lock hands each callback queued so far the
                // same bitmap, once.
                LinkedList pendings = (LinkedList) imageCache.pendingRequests.remove(url);
                if (pendings == null) return;

                for (Object pending : pendings) {
                    ImageLoadCallback cb = (ImageLoadCallback) pending;
                    if (cb != null) {
                        // Delivery is posted through TaskExecutor instead of called here, so
                        // callbacks do not run while the pendingRequests lock is held.
                        TaskExecutor.getInstance().post(new DeliverBitmapTask(bitmap, cb, url));
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 放入ImageCache
     */
    public final void putBitmap(String url, Bitmap bitmap, int dstWidth, int dstHeight) {
        // Skips storing when an entry usable for these sizes already exists; this lookup also
        // bumps the hit or miss count.
        Bitmap tmp = getCachedBitmap(url, dstWidth, dstHeight);
        if(tmp != null){
            return;
        }
        MemoryLruCache cache = this.memoryCache;
        BitmapEntry entry = new BitmapEntry(bitmap, dstWidth, dstHeight);
        Object previous;
        // 放入内存缓存并更新占用大小，超出上限时裁剪
        synchronized (cache) {
            // Size is added before the put and the replaced entry's size subtracted after, so size
            // stays the sum of stored entries.
            cache.size += cache.safeSizeOf(url, entry);
            previous = cache.map.put(url, entry);
            if (previous != null) {
                cache.size -= cache.safeSizeOf(url, previous);
            }
        }
        if (previous != null) {
            // Called outside the lock so removal handling does not run while the cache monitor is
            // held.
            cache.entryRemoved(url, previous, entry);
        }
        cache.trimToSize(cache.maxSize);
    }

    /**
     * 从内存缓存中获取bitmap。
     * 若图片的宽高不大于目标尺寸的一半，或目标尺寸无效时，只返回不限尺寸的缓存。
     * @param url       网络地址
     * @param dstWidth  加载图片的尺寸宽
     * @param dstHeight 加载图片的尺寸高
     * @return 缓存的bitmap，没有可用时返回null
     */
    public final Bitmap getCachedBitmap(String url, int dstWidth, int dstHeight) {
        MemoryLruCache cache = this.memoryCache;
        if (url == null) {
            throw new NullPointerException("key == null");
        }
        Object value;
        synchronized (cache) {
            value = cache.map.get(url);
            if (value != null) {
                // Counts only whether a map entry exists; an entry later rejected for its size or
                // a cleared reference still counts as a hit.
                cache.hitCount++;
            } else {
                cache.missCount++;
            }
        }
        BitmapEntry obj = (BitmapEntry) value;
        if (obj != null) {
            // The reference can yield null, in which case the entry is treated as a miss though it
            // stays in the map.
            Bitmap bt = (Bitmap) obj.bitmapRef.get();
            if (bt != null) {
                if (obj.ignoreSize) {
                    return bt;
                }

                // 若图片的宽高小于目标尺寸的一半时，重新加载。
                if (dstWidth > 0 && dstHeight > 0
                        && (bt.getWidth() > dstWidth / 2 || bt.getHeight() > dstHeight / 2)) {
                    return bt;
                }
            }
        }

        return null;
    }

    public final Bitmap getBitmap(ResourceInfo resourceInfo, int dstWidth, int dstHeight) {

        if(TextUtils.isEmpty(resourceInfo.url)){
            return null;
        }

        // 先尝试从内存中取缓存
        Bitmap bt = getCachedBitmap(resourceInfo.url, dstWidth, dstHeight);
        if (bt != null && !bt.isRecycled()) {
            return bt;
        }

        // 没有，再看有没有下载好
        bt = decodeFromDisk(resourceInfo, dstWidth, dstHeight);
        if (bt != null && !bt.isRecycled()) {
            // Stored under the requested sizes, not the decoded bitmap's own size.
            putBitmap(resourceInfo.url, bt, dstWidth, dstHeight);
            return bt;
        }

        return null;
    }

    /** 从硬盘上把图片读出来 */
    public final Bitmap decodeFromDisk(ResourceInfo resourceInfo, int dstWidth, int dstHeight) {

        if (resourceInfo == null)
            return null;

        String url = resourceInfo.url;
        if (TextUtils.isEmpty(url))
            return null;

        // The disk key is the signed url, so a file is found only if it was stored under
        // SignUtil.sign(url).
        final String key = SignUtil.sign(url);
        // 默认设置成系统屏幕的尺寸
        try {
            // Non-positive sizes fall back to the screen size; if reading the display metrics
            // throws, the original values stay.
            if (dstWidth <= 0) dstWidth = appContext.getResources().getDisplayMetrics().widthPixels;
            if (dstHeight <= 0) dstHeight = appContext.getResources().getDisplayMetrics().heightPixels;
        } catch (Throwable e) {
        }
        Bitmap bitmap = null;

        // 对decode操作加锁。
        synchronized (decodeLock) {
            FileInputStream inputStream = ResourceCache.getInstance().openStream(resourceInfo.type, key);
            if (inputStream == null) return null;

            try {
                FileDescriptor fd = inputStream.getFD();
                try {
                    // 首先解析bitmap的尺寸，依据尺寸输出bitmap
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    // First pass fills only outWidth and outHeight without allocating pixels.
                    BitmapFactory.decodeFileDescriptor(fd, null, opts);

                    // 原始的图片尺寸
                    int sourceWidth = opts.outWidth;
                    int sourceHeight = opts.outHeight;

                    // 计算出缩放比例，宽高都超出目标尺寸时继续减半
                    int scale = 1;
                    if (dstWidth > 0 || dstHeight > 0) {
                        // Halves while both sides still exceed the target: a 4000x3000 source with
                        // a 1080x1920 target stops at scale 2 (2000x1500), since 1500 is not above
                        // 1920. If the bounds pass failed, outWidth is -1 and scale stays 1.
                        while (sourceWidth / scale > dstWidth && sourceHeight / scale > dstHeight) {
                            scale *= 2;
                        }
                    }

                    opts.inSampleSize = scale;
                    opts.inJustDecodeBounds = false;
                    // Out-of-memory and other errors leave bitmap null, which callers treat as not
                    // found.
                    bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }catch (Throwable e){
                    e.printStackTrace();
                }
            } catch (Throwable e) {
            }

            try {
                // The stream from openStream is closed here on every path once it was opened,
                // including decode failures.
                inputStream.close();
            } catch (Exception ignore) {
            }

        }

        return bitmap;
    }
}
