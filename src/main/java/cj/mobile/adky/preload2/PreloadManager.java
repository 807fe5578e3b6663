/*
 * Singleton that queues preload items and runs them through the shared executor one PreloadTask at
 * a time. requestAd sets the cache time and bid flag, checks the global deny switch and schedules
 * a PreloadRunnable. enqueueAll adds items and processQueue starts the next one only while no task
 * is running; clearRunning frees that slot. One lock guards the queue, the running task and the
 * listener. getCachedStats reports ready cache entries with their age in hours.
 */
package cj.mobile.adky.preload2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.core.SdkHolder;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.listener.AdListener;
import cj.mobile.adky.settings.AppConfig;

public final class PreloadManager {

    public static volatile PreloadManager instance;

    public final String tag = PreloadManager.class.getSimpleName();

    /**
     * Starts from the SDK value clamped to 0, may be replaced by config, and is overwritten by
     * each requestAd. processQueue starts tasks only while it is 0 or more.
     */
    public long cacheTime = 0;

    public final Set pendingIds;

    /**
     * 3600000 ms is one hour.
     */
    public long expireMillis = 3600000L;

    /**
     * Holds the ids of items enqueued with recordAsUsed set; duplicates are kept.
     */
    public final CopyOnWriteArrayList usedIds;

    /**
     * Guards polling of taskQueue, runningTask and adListener.
     */
    public final Object lock;
    public final ConcurrentLinkedQueue taskQueue;
    public final ConcurrentHashMap loadedMap;
    public final ConcurrentHashMap entryMap;
    public Long lastCheck = null;

    public AdListener adListener;

    /**
     * Non-null while a task is in flight; processQueue starts no other until clearRunning sets it
     * to null.
     */
    public PreloadTask runningTask;

    public boolean bidDenied;

    public PreloadManager() {
        pendingIds = Collections.synchronizedSet(new HashSet());
        usedIds = new CopyOnWriteArrayList();
        lastCheck = null;
        lock = new Object();
        taskQueue = new ConcurrentLinkedQueue();
        loadedMap = new ConcurrentHashMap();
        entryMap = new ConcurrentHashMap();

        // A negative SDK cache time becomes 0.
        cacheTime = Math.max(0, SdkHolder.getCacheTime());
        bidDenied = false;

        AppConfig bean = ConfigManager.getInstance().getBean();
        // A present, enabled config replaces the cache time, without the clamp.
        if (bean != null && !bean.isDisabled()) {
            cacheTime = bean.getCacheTime();
        }
        // The listener is set last, once every field is ready.
        setAdListener(new PreloadStarter(this));
    }

    /**
     * Double-checked lazy init; instance is volatile, so other threads only see the reference
     * once construction finishes.
     */
    public static PreloadManager getInstance() {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The cacheTime argument overwrites the field before any check, so even a request that returns
     * early changes it. Nothing is scheduled when the deny flag is set or adId is empty.
     */
    public final void requestAd(String adId, int adType,  long cacheTime, int source, boolean forceUpdate) {

        this.cacheTime = cacheTime;
        // True when source is not 1 and "bil_deny" is unset. For example, source 2 with no flag
        // gives true, and source 1 always gives false.
        bidDenied = source != 1 && !AppContextHolder.getInstance().isSet("bil_deny");

        // 总控开关，关闭后不再加载广告
        boolean isSet = AppContextHolder.getInstance().isSet("ail_deny");
        if (isSet) {
            return;
        }

        if (TextUtils.isEmpty(adId)) {
            return;
        }

        // The work runs later on the executor, so the caller returns at once.
        TaskExecutor.getInstance().schedule(new PreloadRunnable(this, cacheTime, adId, forceUpdate, adType, source), 0, 2);
    }

    /**
     * The two arrays are parallel: index i in each belongs to the same ready entry.
     */
    public final JSONArray[] getCachedStats() {
        // 返回一个数组
        JSONArray[] dataArray = new JSONArray[2]; // 创建一个数组，用于存放两个 JSONArray
        try {
            JSONArray idList = new JSONArray();
            JSONArray minutesList = new JSONArray();
            for (Object next : entryMap.keySet()) {
                CacheEntry entry = (CacheEntry) entryMap.get((String) next);
                if (entry != null && entry.ready) {
                    idList.put(Long.parseLong(entry.adId));
                    // Age in whole hours, for example 5,400,000 ms gives 1.5 and floors to 1.0. A
                    // non-numeric adId throws and leaves both slots null.
                    minutesList.put(Math.floor((System.currentTimeMillis() - entry.timestamp) / 1e3 / 3600));
                }
            }
            dataArray[0] = idList; // 将第一个 JSONArray 放置到数组索引 0 位置
            dataArray[1] = minutesList; // 将第二个 JSONArray 放置到数组索引 1 位置
        } catch (Throwable e) {
            // ignore
        }
        return dataArray; // 返回该数组
    }

    /**
     * Returns at once for an empty list. The caller's list is added in order, and the lock is held
     * through processQueue, which takes the same lock again.
     */
    @SuppressWarnings("unchecked")
    public static void enqueueAll(PreloadManager storeManager, ArrayList requests, boolean recordAsUsed) {
        synchronized (storeManager.lock) {
            if (requests.size() > 0) {
                // The ids are recorded before the items are queued.
                if (recordAsUsed && requests.size() > 0) {
                    for (int i = 0; i < requests.size(); i++) {
                        storeManager.usedIds.add(((PreloadItem) requests.get(i)).adId);
                    }
                }
                storeManager.taskQueue.addAll(requests);
                storeManager.processQueue();
            }
        }
    }

    public final void processQueue() {
        synchronized (lock) {
            // At most one task starts per call.
            if (cacheTime >= 0 && taskQueue.size() > 0 && runningTask == null) {
                PreloadItem item = (PreloadItem) taskQueue.poll();
                if (item != null) {
                    runningTask = new PreloadTask(this, item);
                    postTask(runningTask);
                } else {
                    // When poll finds nothing despite a nonzero size, the checks run again; the
                    // call ends once the size reads 0.
                    processQueue();
                }
            }
        }
    }

    /**
     * Only frees the slot. processQueue must be called afterwards for the queue to move on.
     */
    public static void clearRunning(PreloadManager item) {
        synchronized (item.lock) {
            if (item.runningTask != null) {
                item.runningTask = null;
            }
        }
    }

    public static void postTask(Runnable task) {
        TaskExecutor.getInstance().schedule(task, 0, 17);
    }

    /**
     * Taken under the lock so the change is ordered with queue handling.
     */
    public final void setAdListener(AdListener listener2) {
        synchronized (lock) {
            adListener = listener2;
        }
    }
}
