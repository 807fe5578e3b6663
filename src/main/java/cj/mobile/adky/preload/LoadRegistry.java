/*
 * Keeps the process-wide list of AdLoadTasks waiting on downloads and routes download results to
 * them. Download tasks call updateLevel on progress or completion and failKey on error. Each call
 * walks all registered tasks, records the level in LoadUtils.levels, and, holding the task's
 * monitor, removes the url from that task's pendingKeys. The task then marks stage 1, keeps
 * waiting, or fails, depending on the material's load mode. The copy-on-write list lets tasks
 * unregister during these loops, and every entry is cast to AdLoadTask.
 */
package cj.mobile.adky.preload;

import android.text.TextUtils;

import cj.mobile.adky.ad.AdRules;
import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.model.AdMaterial;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton registry of active load tasks, notified when a resource finishes or fails to download.
 */
public final class LoadRegistry {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * registry.
     */
    public static volatile LoadRegistry instance;
    /**
     * Iteration works on a snapshot, so removeFromRegistry calls made from inside the loops below
     * do not disturb them.
     */
    public final CopyOnWriteArrayList<LoadObserver> listeners = new CopyOnWriteArrayList<>();

    public static LoadRegistry getInstance() {
        if (instance == null) {
            synchronized (LoadRegistry.class) {
                if (instance == null) {
                    instance = new LoadRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the registry, the same monitor removeFromRegistry uses when removing.
     */
    public final synchronized void addListener(LoadObserver listener) {
        this.listeners.add(listener);
    }

    /**
     * Records the new level of a resource and updates every task waiting for it.
     */
    public final void updateLevel(int progress, String resourceKey) {
        CopyOnWriteArrayList<LoadObserver> activeListeners = this.listeners;
        if (activeListeners != null) {
            for (LoadObserver listener : activeListeners) {
                AdLoadTask loader = (AdLoadTask) listener;
                loader.pendingKeys.size();
                synchronized (loader) {
                    LoadUtils.recordLevel(progress, resourceKey);
                    ArrayList registry = loader.pendingKeys;
                    if (registry != null && registry.contains(resourceKey)) {
                        boolean completeReached = false;
                        // Any non-video url is complete at any progress, while a video needs its
                        // threshold. Example: with a threshold of 30, progress 20 keeps the url
                        // pending and progress 30 removes it.
                        if (!loader.adInfo.isVideoUrl(resourceKey) || loader.config.videoCacheThreshold <= progress) {
                            completeReached = true;
                        }
                        if (completeReached) {
                            loader.pendingKeys.remove(resourceKey); // remove from pending

                            if (loader.adInfo.isVideoUrl(resourceKey)) {
                                AdMaterial limitVideo = loader.config;
                                AdConfig limitAd = loader.adInfo;
                                VideoPrefetcher.preloadVideo(limitAd, limitVideo);
                            }

                            // The last pending url is gone, so this task marks stage 1 and the
                            // loop moves to the next task.
                            if (loader.pendingKeys.isEmpty()) {
                                loader.advanceStage(1);
                                continue;
                            }

                            // For video-priority ads, a video reaching its threshold also releases
                            // the main material. Load mode "2" looks the material url up through
                            // the material instead of using materialUrl.
                            if (AdRules.isVideoPriority(loader.adInfo, loader.request)) {
                                AdConfig source = loader.adInfo;
                                String trackedVal = source.materialUrl;

                                boolean ysTrackingEnabled = TextUtils.equals(String.valueOf(loader.request.adMaterial.loadMode), "2");
                                if (ysTrackingEnabled) {
                                    trackedVal = loader.adInfo.getMaterialUrl(loader.config);
                                }

                                if (loader.adInfo.isVideoUrl(resourceKey) && !TextUtils.isEmpty(trackedVal)) {
                                    loader.pendingKeys.remove(trackedVal);
                                    boolean drained = loader.pendingKeys.isEmpty();
                                    if (drained) {
                                        loader.advanceStage(1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks a resource as failed and advances or fails every task that waited for it.
     */
    public final void failKey(String resourceKey, AdErrorInfo errInfo) {
        AdErrorInfo error = errInfo;
        CopyOnWriteArrayList<LoadObserver> activeListeners = this.listeners;
        if (activeListeners != null) {
            for (LoadObserver listener : activeListeners) {
                AdLoadTask loader = (AdLoadTask) listener;
                loader.pendingKeys.size();
                error.getMessage();
                synchronized (loader) {
                    int failureSwitch = -1;
                    LoadUtils.recordLevel(-1, resourceKey);
                    ArrayList registry = loader.pendingKeys;
                    if (registry == null || !registry.remove(resourceKey)) {
                        continue;
                    }
                    if (loader.adInfo.isVideoUrl(resourceKey) && AdRules.isVideoPriority(loader.adInfo, loader.request)) {
                        String errMsg = error.getMessage();
                        // Only video failures of video-priority ads are reported, with error type
                        // 1 and the error message.
                        AdReporter.reportResourceFail(loader.request, loader.adInfo, 1, errMsg);
                    }

                    // Map the material's load mode to a failure policy
                    switch (String.valueOf(loader.request.adMaterial.loadMode)) {
                        case "0":
                            failureSwitch = 2;
                            break;
                        case "1":
                            failureSwitch = 0;
                            break;
                        case "2":
                            failureSwitch = 4;
                            break;
                        case "3":
                            failureSwitch = 1;
                            break;
                        case "4":
                            failureSwitch = 3;
                            break;
                        default:
                            break;
                    }

                    switch (failureSwitch) {
                        case 0:
                        case 1:
                            loader.fail(error);
                            break;
                        case 2:
                            loader.advanceStage(1);
                            break;
                        case 3:
                        case 4:
                            boolean adxRequested = TextUtils.equals(String.valueOf(loader.request.adMaterial.loadMode), "2");
                            String primaryKey = loader.adInfo.materialUrl;
                            if (adxRequested) {
                                primaryKey = loader.adInfo.getMaterialUrl(loader.config);
                            }
                            // A failed non-video url other than the main material fails the task,
                            // as does an empty main material url. A failed video with nothing left
                            // pending marks stage 1. Otherwise the task waits while its video or
                            // material is still pending. Example: in mode "4", a failed video with
                            // the material pending waits, and a later failure of that material
                            // fails the task.
                            if (!loader.adInfo.isVideoUrl(resourceKey) && (TextUtils.isEmpty(primaryKey) || !TextUtils.equals(primaryKey, resourceKey))) {
                                loader.fail(error);
                            } else if (TextUtils.isEmpty(primaryKey)) {
                                loader.fail(error);
                            } else if (loader.adInfo.isVideoUrl(resourceKey) && loader.pendingKeys.size() == 0) {
                                loader.advanceStage(1);
                            } else {
                                ArrayList pendingCopy = loader.pendingKeys;
                                if (pendingCopy != null) {
                                    AdConfig adInfoCopy = loader.adInfo;
                                    boolean hasSubTask = pendingCopy.contains(adInfoCopy.videoUrl) || loader.pendingKeys.contains(adInfoCopy.materialUrl);
                                    if (hasSubTask) {
                                        break;
                                    }
                                }
                                loader.fail(error);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

}
