/*
 * Static checks that decide whether an ad's resources are ready, plus shared download bookkeeping.
 * Files count as cached when ResourceCache holds a file named by the digest of their url. Video
 * readiness compares AdConfigManager's progress with the material's threshold, and template
 * readiness looks for an extracted index page. canShow combines these checks per ad source type,
 * and checkAndFill prepares the ad first, then applies canShow. levels is written through
 * recordLevel from the registry and from AdLoadTask.
 */
package cj.mobile.adky.preload;

import android.text.TextUtils;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.cache.AdConfigManager;
import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.data.RequestDataFiller;
import cj.mobile.adky.cache2.ResourceCache;
import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.model.AdMaterial;
import cj.mobile.adky.settings.AppConfig;
import cj.mobile.adky.util.SignUtil;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static helpers that decide whether the resources of an ad are cached and ready, plus the shared
 * download level map.
 */
public abstract class LoadUtils {

    // --- FIELDS ---
    /** Download level per resource url. */
    public static final HashMap<String, Integer> levels = new HashMap<>();

    public static final ConcurrentHashMap<String, Object> inFlight =
            new ConcurrentHashMap<>(3);

    /** Keys of templates that are known to be available. */
    public static final ConcurrentHashMap<String, Object> retryKeys =
            new ConcurrentHashMap<>(3);

    // --- STATIC HELPERS ---
    public static String buildKey(int prefix, AdRecord request, AdConfig adInfo) {
        // Example: placement "p", adId "a" and prefix 3 give "p_a_3". Without a request, the ad's
        // own placementId is used; adInfo must be non-null.
        if (request != null) {
            return request.placement + "_" + adInfo.adId + "_" + prefix;
        }
        return adInfo.placementId + "_" + adInfo.adId + "_" + prefix;
    }

    /**
     * Stores the level only when it is higher than the one recorded. Example: 0 followed by -1
     * keeps 0, and 0 followed by 100 stores 100.
     */
    public static void recordLevel(int finalVal, String key_) {
        HashMap<String, Integer> levelMap = levels;
        Integer current = levelMap.get(key_);
        if (current == null || current < finalVal) {
            levelMap.put(key_, finalVal);
        }
    }

    /**
     * Whether a template for this adx ad is already available.
     */
    public static boolean isLocallyCached(AdConfig cache) {
        // Only ads of source type 3 can have a template. A key in retryKeys answers true before
        // the material is checked, and templatePreloadMode 1 otherwise answers false.
        if (cache == null) return false;
        if (cache.getSourceType() != 3) return false;
        String templateKey = buildKey(3, null, cache);
        if (retryKeys.containsKey(templateKey)) return true;
        AdMaterial material = cache.material;
        if (material == null) return false;
        if (material.templatePreloadMode == 1) return false;
        boolean alreadyExtracted = !TextUtils.isEmpty(resolveTemplateUrl(cache));
        return alreadyExtracted;
    }

    /**
     * Resolves the local {@code index.html} path available for this ad: the ad's own template
     * first, then the default template from the app configuration.
     */
    public static String resolveTemplateUrl(AdConfig cache) {
        if (cache == null) return "";
        ResourceCache rc = ResourceCache.getInstance();
        AdMaterial material = cache.material;
        // A null material is looked up as an empty url.
        String adxIndex = rc.getHtmlIndexPath(material != null ? material.templateUrl : "");
        if (!TextUtils.isEmpty(adxIndex)) {
            return adxIndex; // dedicated template already extracted
        }
        AppConfig sysCfg = ConfigManager.getInstance().getBean();
        // A missing app configuration counts as disabled, so no default template is tried.
        boolean disabled = sysCfg == null || sysCfg.disableDefaultTemplate;
        if (disabled) {
            return ""; // no default template fallback
        }
        String defaultUrl = sysCfg.defaultTemplateUrl;
        if (!TextUtils.isEmpty(defaultUrl)) {
            String defaultIndex = ResourceCache.getInstance().getHtmlIndexPath(defaultUrl);
            if (!TextUtils.isEmpty(defaultIndex)) {
                return defaultIndex; // system default template already extracted
            }
        }
        return "";
    }

    /**
     * Checks if a cached file exists for the given URL.
     */
    public static boolean isFileReady(int type, String rawUrl) {
        // Type selects the cache area; the file name is the digest of the url, and an empty digest
        // counts as not cached.
        String url = SignUtil.digest(rawUrl);
        ResourceCache resCache = ResourceCache.getInstance();
        String fileName = url;
        int cacheType = type;
        return !TextUtils.isEmpty(fileName) && new File(resCache.getFilePath(cacheType, fileName)).exists();
    }

    /**
     * Whether the ad's resources are ready for the given source type.
     */
    public static boolean canShow(AdConfig cache, int adSourceType, AdMaterial material) {
        // The source type is compared as text, which gives the same result as comparing the
        // integer; any type other than 1, 3 or 4 is always ready.
        if (TextUtils.equals(String.valueOf(adSourceType), "1")) {
            if (!TextUtils.isEmpty(cache.videoUrl)) {
                boolean tpReady = reachedLimit(cache, material);
                if (cache.getSourceType() == 3) {
                    // For source type 3, a ready video also needs an available template unless the
                    // material allows rendering without one.
                    return tpReady && (material.renderWithoutTemplate == 1 || isLocallyCached(cache));
                }
                return tpReady;
            }
            // Both this branch and the one at the end check the cached file. They differ only for
            // an empty materialUrl, where this branch gives false and the next branch gives true
            // for source type 2 with cacheMode 1.
            if (material.mustCache != 1 && !(material.cacheMode > 0)) {
                return hasCachedFile(cache);
            }
            if (TextUtils.isEmpty(cache.materialUrl)) {
                return cache.getSourceType() == 2 && material.cacheMode == 1;
            }
            return hasCachedFile(cache);
        }
        if (TextUtils.equals(String.valueOf(adSourceType), "3")) {
            boolean tpClick;
            // Only a video creative (creativeType 1) with a video url is judged by cache progress;
            // source type 2 needs no file at all.
            if (cache.creativeType == 1 && !TextUtils.isEmpty(cache.videoUrl)) {
                tpClick = reachedLimit(cache, material);
            } else {
                if (cache.getSourceType() == 2) {
                    return true;
                }
                tpClick = hasCachedFile(cache);
            }
            if (cache.getSourceType() == 3) {
                return tpClick && (material.renderWithoutTemplate == 1 || isLocallyCached(cache));
            }
            return tpClick;
        }
        if (TextUtils.equals(String.valueOf(adSourceType), "4")) {
            if (cache.getSourceType() == 2) {
                return true;
            }
            // Either a sufficiently cached video or the cached material file is enough here.
            boolean hasFile = reachedLimit(cache, material) || hasCachedFile(cache);
            if (cache.getSourceType() == 3) {
                return hasFile && (material.renderWithoutTemplate == 1 || isLocallyCached(cache));
            }
            return hasFile;
        }
        return true;
    }

    /**
     * Returns true only when the ad's material file is on disk in the {@link ResourceCache}.
     */
    public static boolean hasCachedFile(AdConfig cache) {
        if (TextUtils.isEmpty(cache.materialUrl)) return false;
        String url = SignUtil.digest(cache.materialUrl);
        ResourceCache resCache = ResourceCache.getInstance();
        int cacheType = 1;
        String fileName = url;
        return !TextUtils.isEmpty(fileName)
                && new File(resCache.getFilePath(cacheType, fileName)).exists();
    }

    public static boolean checkAndFill(AdConfig adInfo, AdRecord request) {
        if (adInfo == null) {
            return false;
        }
        // A status of -1 means it has not been determined. When the data filler is absent or
        // unavailable, the status falls back to 0.
        if (adInfo.dataFetchStatus == -1) {
            RequestDataFiller sdkProvider = AppContextHolder.getInstance().getDataFiller();
            if (sdkProvider != null && sdkProvider.isAvailable()) {
                sdkProvider.fillDataFetchStatus(AppContextHolder.getInstance().getContext(), adInfo, request);
            } else {
                adInfo.dataFetchStatus = 0;
            }
        }

        // request must be non-null here, unlike adInfo, which was checked above.
        AdMaterial config = request.adMaterial;
        // Prefer the ad's own material over the request's.
        if (adInfo.material != null) {
            config = adInfo.material;
        }
        int adSourceType = request.adSourceType;
        return canShow(adInfo, adSourceType, config);
    }

    /**
     * Returns true when the video's cache progress has reached the material's threshold.
     */
    public static boolean reachedLimit(AdConfig adInfo, AdMaterial config) {
        // With no video url this gives false, and with a threshold of 0 it gives true without any
        // prefetch. Otherwise progress must reach the threshold; example: threshold 50 and
        // progress 60 give true and start a prefetch.
        int maxCount = config.videoCacheThreshold;
        boolean tpCls = TextUtils.isEmpty(adInfo.videoUrl);
        boolean capReached = false;
        if (tpCls) {
            capReached = false;
            return capReached;
        }
        if (maxCount == 0) {
            // no threshold set
            capReached = true;
            return capReached;
        }
        AdConfigManager ccMgr = AdConfigManager.getInstance();
        String tpCls2 = adInfo.videoUrl;
        synchronized (ccMgr) {
            int counted = ccMgr.getProgress(tpCls2);
            capReached = counted >= maxCount;
        }
        if (capReached) {
            VideoPrefetcher.preloadVideo(adInfo, config);
        }
        return capReached;
    }
}
