/*
 * Loads every resource one ad needs and reports a single success or failure to a LoadCallback.
 * startLoading gathers the ad's resource urls and drops those already cached on disk or buffered
 * far enough. It registers the task in LoadRegistry and starts a MaterialLoadTask for video or a
 * TemplateZipTask for other files. As downloads report back, LoadRegistry removes urls from
 * pendingKeys and calls advanceStage(1) once none remain, or calls fail. advanceStage counts each
 * stage number once on the chain latch; when the count reaches zero, onSuccess fires and the task
 * leaves the registry with its timeout cancelled. fail does the same with onFailure, and the
 * latch's done flag lets only the first of the two reach the listener.
 */
package cj.mobile.adky.preload;

import android.text.TextUtils;

import cj.mobile.adky.ad.AdRules;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adx.ProviderCache;
import cj.mobile.adky.cache.AdConfigManager;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.model.AdMaterial;
import cj.mobile.adky.scheduler.SchedulerHolder;
import cj.mobile.adky.stage.StageLatch;
import cj.mobile.adky.task.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads the resources of a single ad and reports completion or failure through a
 * {@link LoadCallback}.
 */
public final class AdLoadTask implements LoadObserver {

    // --- CONSTANTS ---
    public static final int DEFAULT_MODE = 0;

    // --- FIELDS ---
    public String sourceTag;
    /**
     * Urls this task still waits for; it stays null until startLoading builds it, and LoadRegistry
     * changes it while holding this task's monitor.
     */
    public ArrayList pendingKeys;
    /**
     * Receives onSuccess or onFailure through the latch's ResultHolder; when it is null the result
     * is dropped, but the task still leaves the registry.
     */
    public LoadCallback listener;
    /**
     * Set to true by fail.
     */
    public volatile boolean finished;
    /**
     * Timeout runnable bound to this task; removeFromRegistry cancels it on the scheduler once the
     * task finishes either way.
     */
    public final TimeoutTask callback;

    // State flags
    public boolean started;
    /**
     * Chooses, on the first stage-1 call, between ImageSizeTask and SizeLoadTask for finding the
     * creative's dimensions.
     */
    public boolean preloaded;
    /**
     * When true, the first stage-1 call also checks the video cache and either marks stage 4 or
     * starts a VideoPreloadTask.
     */
    public boolean needsSizeCheck;

    /**
     * Passed to each TemplateZipTask as its highPriority flag, which selects executor priority 5
     * instead of 4.
     */
    public final boolean enabled;
    public final AdConfig adInfo;
    public final AdRecord request;
    /**
     * The material whose thresholds and modes drive loading: the ad's own material when it has
     * one, otherwise the request's.
     */
    public final AdMaterial config;
    public final int loadStrategy;
    /**
     * Latch that counts the stages still owed; its ResultHolder leads back to this task when the
     * count reaches zero.
     */
    public final ExtendedAdLoader chain;

    // --- CONSTRUCTORS ---
    public AdLoadTask(String sourceTag, boolean isEnabled, AdConfig config, AdRecord record) {
        this.callback = new TimeoutTask(this);
        this.started = false;
        this.preloaded = false;
        this.needsSizeCheck = false;
        this.enabled = isEnabled;
        this.adInfo = config;
        this.request = record;
        // With no material on the AdConfig, record.adMaterial must be non-null, because
        // loadStrategy is read from it on the next step.
        if (config.getMaterial() != null) {
            this.config = config.getMaterial();
        } else {
            this.config = record.adMaterial;
        }
        this.loadStrategy = this.config.getLoadStrategy();
        ExtendedAdLoader chain = new ExtendedAdLoader();
        this.chain = chain;
        // The flag argument is ignored by ResultHolder; the holder only carries this task so the
        // latch can find the listener.
        ResultHolder holder = new ResultHolder(this, 0);
        chain.setCallback(holder);
    }

    /**
     * Extra resources are downloaded without being added to pendingKeys, so their completion never
     * gates a stage. updateLevel ignores urls that a task is not waiting for.
     */
    public final void loadMissingResources() {
        AdConfig info = adInfo;
        AdMaterial adConfig = config;
        List missingResourceKeys = info.getExtraResources(adConfig);

        if (missingResourceKeys.size() > 0) {
            // Iterate through required assets and start standalone download tasks for any files
            // not found locally.
            for (int i = 0; i < missingResourceKeys.size(); i++) {
                String resourceKey = (String) missingResourceKeys.get(i);
                // Cache type 1 is the same file cache that TemplateZipTask writes into, so a
                // present file is not downloaded again.
                boolean found = LoadUtils.isFileReady(1, resourceKey);
                if (!found) {
                    new TemplateZipTask(enabled, adInfo, resourceKey).start();
                }
            }
        }
    }

    /**
     * Marks stage `step` as done on the latch. Stage 1 means all pending resources are ready, and
     * the first such call also starts size detection. Stage 3 is marked here when the dimensions
     * are already known, and stage 5 comes from TemplateLoader.
     */
    public final void advanceStage(int step) {
        boolean isPreloaded = preloaded;

        // The started flag makes the size and video work below run only on the first stage-1 call;
        // later stage-1 calls only reach the latch code.
        if (step == 1 && !started) {
            started = true;
            if (isPreloaded) {
                AdConfig info = adInfo;
                int adWidth;
                synchronized (info) {
                    adWidth = info.width;
                }
                // Only when both width and height are zero or negative is the image decoded on the
                // executor; otherwise the size is known and stage 3 is marked at once.
                if (adWidth <= 0 && adInfo.getHeight() <= 0) {
                    ImageSizeTask imgTask = new ImageSizeTask(this);
                    TaskExecutor.getInstance().executeDelayed(imgTask, 0L, 4);
                } else {
                    adInfo.getWidth();
                    adInfo.getHeight();
                    this.advanceStage(3);
                }
            } else {
                // SizeLoadTask only fills in width and height from the cached file; it marks no
                // stage.
                SizeLoadTask sizeTask = new SizeLoadTask(this);
                TaskExecutor.getInstance().executeDelayed(sizeTask, 0L, 4);
            }

            if (this.needsSizeCheck) {
                // If the video has not reached its cache threshold, stage 4 is marked directly. If
                // it has reached it but the video size is already known, stage 4 is also marked.
                // Otherwise a start time is stored in ProviderCache under the request's key and
                // VideoPreloadTask is posted.
                if (!LoadUtils.reachedLimit(adInfo, config)) {
                    this.advanceStage(4);
                } else {
                    AdConfig info = adInfo;
                    if (info.videoWidth > 0 && info.videoHeight > 0) {
                        this.advanceStage(4);
                    } else {
                        String key = this.request.placement + "_ " + this.request.requestId;
                        ProviderCache trackingCache = ProviderCache.getInstance();
                        long now = System.currentTimeMillis();
                        trackingCache.getProvider(key).startTime = now;
                        VideoPreloadTask preloadRunnable = new VideoPreloadTask(this);
                        TaskExecutor.getInstance().post(preloadRunnable);
                    }
                }
            }
        }

        // Count down the stage latch and notify the listener once every stage has completed.
        StageLatch chain = this.chain;
        // Each stage number counts once: a repeated step is ignored, so calling advanceStage(1)
        // twice cannot drain the latch early. Once done is set, later steps are ignored.
        if (chain != null && !chain.done.get()) {
            if (!chain.completedStages.contains(step)) {
                chain.completedStages.add(step);
                AtomicInteger countdown = chain.remaining;
                countdown.get();
                int remaining = countdown.decrementAndGet();
                // Example: with remaining at 2, steps 1, 1 and 5 leave 1, then 1, then 0. Only at
                // 0 does the compareAndSet win, which calls onSuccess once and unregisters the
                // task.
                if (remaining == 0 && chain.done.compareAndSet(false, true)) {
                    ResultHolder holder = chain.callback;
                    if (holder != null) {
                        // The owner is this task, because the constructor created the holder with
                        // it.
                        AdLoadTask loader = holder.owner;
                        LoadCallback listener = loader.listener;
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        AdLoadTask.removeFromRegistry(loader);
                    }
                }
            }
        }
    }

    /**
     * Ends the load as a failure. If the latch is already done, from an earlier success or
     * failure, the listener is not called and the task is not unregistered a second time.
     */
    public final void fail(AdErrorInfo error) {
        AdErrorInfo adError = error;

        adError.getMessage();
        this.finished = true;

        // Mark the latch as done and notify the listener of the failure.
        StageLatch chain = this.chain;
        if (chain != null && chain.done.compareAndSet(false, true)) {
            ResultHolder holder = chain.callback;
            if (holder != null) {
                AdLoadTask loader = holder.owner;
                LoadCallback listener = loader.listener;
                if (listener != null) {
                    listener.onFailure(adError);
                }
                AdLoadTask.removeFromRegistry(loader);
            }
        }
    }

    // --- HELPERS ---
    public final boolean shouldPreload() {
        // A missing material counts as mode 2, which never preloads. Example: preloadMode 1 with
        // source type 3 gives true, while preloadMode 1 with source type 2 gives false.
        int strategy = config != null ? config.preloadMode : 2;
        int sourceType = adInfo != null ? adInfo.getSourceType() : 0;
        boolean doPreload = false;

        if (strategy == 1 && sourceType != 2) {
            doPreload = true;
        }
        return doPreload;
    }

    /**
     * Removes the task under the registry's monitor, the same lock addListener takes. It then
     * cancels the task's timeout even when the task was not found in the list.
     */
    public static void removeFromRegistry(AdLoadTask worker) {
        LoadRegistry registry = LoadRegistry.getInstance();
        synchronized (registry) {
            AdLoadTask target = worker;
            int index = -1;
            for (int i = 0, size = registry.listeners.size(); i < size; i++) {
                LoadObserver obs = registry.listeners.get(i);
                // Compares by reference, so only this exact task object is removed.
                if (target == obs) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                registry.listeners.remove(index);
            }
        }
        SchedulerHolder scheduler = SchedulerHolder.getInstance();
        // cancel the pending timeout
        TimeoutTask cb = worker.callback;
        scheduler.cancel(cb);
    }

    /**
     * Steps run in a fixed order: optional preload, collecting pending urls, dropping urls already
     * satisfied, registering and starting downloads, and finally the extra resources.
     */
    public final void startLoading() {
        boolean isPreloaded = shouldPreload();
        // In preload mode, stage 1 is marked before anything downloads and the material's
        // preloadFlag is set to 1, so the ad does not wait for its files.
        if (isPreloaded) {
            if (config != null) {
                config.preloadFlag = 1;
            }
            advanceStage(1);
        }

        AdConfig info = adInfo;
        AdMaterial cfg = config;
        boolean ready = request.isReady;
        List paths = info.getResources(cfg, ready);
        // A null list means the ad's resources could not be assembled. The load fails with code
        // 30003 and the missing-resource summary, and nothing is registered.
        if (paths == null) {
            StringBuilder sb = new StringBuilder("Incomplete resource allocation! MissResource: ");
            String summary = adInfo.getMissingResources();
            sb.append(summary);
            String msg = sb.toString();
            fail(new AdErrorInfo("30003", msg));
            return;
        }

        int totalFiles = paths.size();
        // With no urls at all, only the extras are started and stage 1 is marked.
        if (totalFiles == 0) {
            loadMissingResources();
            advanceStage(1);
            return;
        }

        ArrayList pending = new ArrayList<>(totalFiles);
        // Assigned before the task is registered, so registry callbacks always find a list.
        this.pendingKeys = pending;

        // Collect the resources that still have to be loaded.
        for (int index = 0; index < totalFiles; index++) {
            String key = (String) paths.get(index);
            // Empty urls are skipped. A video url is kept only when its cache is not yet
            // sufficient; any other url is kept only when no cached file exists. The contains
            // checks drop duplicates.
            if (!TextUtils.isEmpty(key)) {
                boolean isVideo = this.adInfo.isVideoUrl(key);
                if (isVideo) {
                    if (isPreloaded) {
                        // In preload mode the check uses the progress of the ad's own videoUrl,
                        // and the video counts as cached only at 100.
                        if (this.adInfo != null && !TextUtils.isEmpty(this.adInfo.videoUrl)) {
                            int xCount = AdConfigManager.getInstance().getProgress(this.adInfo.videoUrl);
                            if (xCount >= 100) {
                                continue; // video already fully cached
                            }
                        }
                    } else {
                        if (LoadUtils.reachedLimit(adInfo, config)) {
                            continue; // video already cached up to the threshold
                        }
                    }
                    if (!pending.contains(key)) {
                        pending.add(key);
                    }
                } else {
                    // Register assets not present on disk as pending.
                    if (!LoadUtils.isFileReady(1, key) && !pending.contains(key)) {
                        pending.add(key);
                    }
                }
            }
        }

        // The main material file is not needed when the video is already cached up to the threshold.
        if (AdRules.isVideoPriority(adInfo, request)) {
            if (adInfo.isVideoAd() && LoadUtils.reachedLimit(adInfo, config) && !TextUtils.isEmpty(adInfo.materialUrl)) {
                pending.remove(adInfo.materialUrl);
            }
        }

        int total = pending.size();
        // Everything was already available, so the task ends like the empty-list case without
        // registering.
        if (total == 0) {
            loadMissingResources();
            advanceStage(1);
            return;
        }

        LoadRegistry registry = LoadRegistry.getInstance();
        // Holds this task's monitor, the same lock LoadRegistry takes before changing pendingKeys.
        // Callbacks from other threads therefore wait until every download below has been started.
        synchronized (this) {
            registry.addListener(this);

            // Loops over a copy because the updateLevel calls below can remove urls from
            // pendingKeys, and can even reach advanceStage(1), while the loop runs.
            ArrayList assets = new ArrayList<>(pending);

            for (int idx = 0; idx < assets.size(); idx++) {
                String url = (String) assets.get(idx);
                boolean isVideo = adInfo.isVideoUrl(url);
                AdMaterial mCount = this.config;
                int thCount = mCount.videoCacheThreshold;
                if (isVideo) {
                    if (isPreloaded) {
                        if (adInfo != null && !TextUtils.isEmpty(adInfo.videoUrl)) {
                            int xCount = AdConfigManager.getInstance().getProgress(adInfo.videoUrl);
                            if (xCount >= 100) {
                                // A fully cached video is reported at level 100 through the
                                // registry, which removes it from pendingKeys as complete.
                                LoadRegistry.getInstance().updateLevel(100, url);
                                continue;
                            }
                        }
                    } else if (LoadUtils.reachedLimit(adInfo, config)) {
                        // The video is reported at exactly the threshold; updateLevel treats
                        // threshold <= progress as complete, so the url leaves pendingKeys.
                        LoadRegistry.getInstance().updateLevel(thCount, url);
                        continue;
                    }
                    // Start the video load task.
                    MaterialLoadTask newTask = new MaterialLoadTask(adInfo, config, request);
                    newTask.startTime = System.currentTimeMillis();
                    RequestTask box = newTask.task;
                    box.canStart();
                    // The video download starts, at priority 1, only when canStart returns true.
                    boolean busy = box.canStart();
                    if (busy) {
                        box.prepare();
                        box.priority = 1;
                        box.start();
                    }
                } else {
                    HashMap<String, Integer> map = LoadUtils.levels;
                    Integer currentLevel = (Integer) map.get(url);
                    // Level 0 marks a download already started by another task, so none is started
                    // here. The url stays pending until that download reports through the
                    // registry.
                    if (currentLevel != null && currentLevel.intValue() == 0) {
                        // Download already in progress.
                    } else if (LoadUtils.isFileReady(1, url)) {
                        LoadUtils.recordLevel(100, url);
                        LoadRegistry.getInstance().updateLevel(100, url);
                    } else {
                        // recordLevel only raises a level. Example: a url with no entry, or one
                        // stored at -1 after a failure, moves to 0, while a url at 100 would keep
                        // 100.
                        LoadUtils.recordLevel(0, url);
                        // Launch async download for assets missing locally.
                        new TemplateZipTask(enabled, adInfo, url).start();
                    }
                }
            }
        }

        // Start downloads of the extra resources.
        loadMissingResources();
    }
}
