/*
 * Starts loading one ad: loadAd wraps the request in an AdLoadTask, schedules the task's callback,
 * sets task.chain.remaining to the number of stages the load must pass, and starts those stages.
 * The stage count depends on the creative type, the source type and which preloads apply. It then
 * queues background downloads of images the ad may show: detail-page images, a cover, a poster,
 * and named resources picked by ad format and effect flags. Images already in the file cache are
 * skipped. getCachePath maps a URL to its cache file by hashed key.
 */
package cj.mobile.adky.ad;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.adky.appconfig.AppConfig;
import cj.mobile.adky.cache2.ImageCache;
import cj.mobile.adky.cache2.ResourceCache;
import cj.mobile.adky.cache2.ResourceInfo;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.config.AdConfig2;
import cj.mobile.adky.config.AdConfigExt;
import cj.mobile.adky.config.AdInfo;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.event.AdErrorInfo;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.preload.AdLoadTask;
import cj.mobile.adky.preload.EmptyImageCallback;
import cj.mobile.adky.preload.LoadCallback;
import cj.mobile.adky.preload.LoadUtils;
import cj.mobile.adky.preload.MaterialSource;
import cj.mobile.adky.preload.MraidPreloadTask;
import cj.mobile.adky.preload.TemplateLoader;
import cj.mobile.adky.manager.ConfigManager;
import cj.mobile.adky.mraid.MraidHtmlBuilder;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.resource.ResourceManager;
import cj.mobile.adky.scheduler.SchedulerHolder;
import cj.mobile.adky.splash.SplashSetting;
import cj.mobile.adky.template.BaseUrlHolder;
import cj.mobile.adky.util.DeviceUtils;
import cj.mobile.adky.util.SignUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * @Description: 广告加载
 */
public final class AdLoader {

    /**
     * Created lazily by getInstance; volatile so the double-checked lock there publishes a fully
     * built object.
     */
    private static volatile AdLoader instance = null;

    public AdLoader() {
    }

    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * curConfig and record are read without null checks, so both must be non-null. A task with no
     * chain fails at once with code -9999. Each stage count below is written into
     * task.chain.remaining before the loaders that report against it are started.
     */
    public static void loadAd(String requestId, boolean isReload, AdConfig curConfig, AdRecord record, LoadCallback listener) {
        AdLoadTask task = new AdLoadTask(requestId, isReload, curConfig, record);
        task.listener = listener;
        if (task.chain == null) {
            task.fail(new AdErrorInfo("-9999", "mraid params error!"));
            return;
        }
        task.sourceTag = curConfig.sourceTag;
        // Registers the task's callback with the shared scheduler to run after loadStrategy
        // milliseconds, before any loading begins.
        SchedulerHolder.getInstance().schedule(task.callback, task.loadStrategy);

        int layout = curConfig.getCreativeType();
        int sourceType = record.adSourceType;

        switch (layout) {
            case 2:
                // Mraid
                task.finished = false;
                // finished was just reset, so if it is true after startLoading, the load ended
                // during that call. A null config skips the MRAID path but still reaches the
                // downloads after the switch.
                if (task.config == null) {
                    break;
                }
                // Source types 1 and 3 need one more stage and start loading here. For example,
                // sourceType 1 gives remaining 2, while sourceType 0 gives remaining 1 and no
                // startLoading at this point.
                boolean isInstant = sourceType == 1 || sourceType == 3;
                task.chain.remaining.set(1);
                if (isInstant) {
                    task.chain.remaining.set(2);
                    task.startLoading();
                }
                if (task.finished) {
                    return;
                }
                // 配置
                boolean shouldPreload = task.config.preloadMraid;
                // 组装
                String mraidHtml = MraidHtmlBuilder.build(curConfig, record);
                // An empty page fails the task. Without preloading, the page stage is marked done
                // at once through advanceStage(2). Otherwise MraidPreloadTask handles the page on
                // the TaskExecutor, under a key built from type 2, the record and the config.
                if (TextUtils.isEmpty(mraidHtml)) {
                    task.fail(new AdErrorInfo("Incomplete resource allocation!", "Mraid Html or url is empty."));
                } else if (!shouldPreload) {
                    task.advanceStage(2);
                } else {
                    String cacheKey = LoadUtils.buildKey(2, record, curConfig);
                    TaskExecutor.getInstance().execute(new MraidPreloadTask(task, cacheKey, mraidHtml));
                }
                break;
            case 1:
            case 3:
                // Video preload applies only when the record is shown, sourceType is 0, the config
                // is not an AdConfigExt with a templateId, the record is not ready and a video URL
                // is set; it makes the base stage 2 instead of 1.
                boolean shouldVideo = record.isShown && String.valueOf(sourceType).equals("0") && !(curConfig instanceof AdConfigExt && !TextUtils.isEmpty(((AdConfigExt) curConfig).templateId)) && !record.isReady && !(TextUtils.isEmpty(curConfig.videoUrl));
                task.preloaded = shouldVideo;
                int stage = shouldVideo ? 2 : 1;

                // Image sizing uses the same source-type, template and ready checks, but depends
                // on supportsPreload instead of shown and video; it adds one stage. Example: a
                // shown sourceType 0 ad with a video URL and preload support ends with stage 3.
                boolean shouldSize = curConfig.supportsPreload() && String.valueOf(sourceType).equals("0") && !(curConfig instanceof AdConfigExt && !TextUtils.isEmpty(((AdConfigExt) curConfig).templateId)) && !record.isReady;
                if (shouldSize) {
                    LoadUtils.applyImageSize(curConfig, task.config);
                }
                task.needsSizeCheck = shouldSize;
                stage = shouldSize ? stage + 1 : stage;

                // Template scripts load only for source types 1, 3 or 4 with creative type 3.
                // These fail the sourceType 0 checks above, so stage starts at 1 and becomes 2
                // when shouldPreload() is false.
                boolean shouldScript = (sourceType == 1 || sourceType == 3 || sourceType == 4) && layout == 3;
                if (shouldScript) {
                    if (!task.shouldPreload()) {
                        stage += 1;
                    }
                    task.chain.remaining.set(stage);
                    AdConfig2 config2 = curConfig.adSetting;
                    String scriptUrl = config2 != null ? config2.templateScriptUrl : "";
                    // With no script URL, the template stage is advanced at once with stage code 5
                    // instead of loading anything.
                    if (TextUtils.isEmpty(scriptUrl)) {
                        task.advanceStage(5);
                    } else {
                        long loadTimeNow = System.currentTimeMillis();
                        // cancelLoad is true only when timeoutCancelFlag is 1. It is handed to
                        // TemplateLoader together with templateTimeout and the start time.
                        boolean cancelLoad = task.config.timeoutCancelFlag == 1;
                        long timeout = task.config.templateTimeout;
                        Context context = AppContextHolder.getInstance().getContext();
                        // BaseUrlHolder is created once, on first need, with the same
                        // double-checked lock used for this class.
                        if (BaseUrlHolder.instance == null) {
                            synchronized (BaseUrlHolder.class) {
                                if (BaseUrlHolder.instance == null) {
                                    BaseUrlHolder.instance = new BaseUrlHolder(context);
                                }
                            }
                        }
                        BaseUrlHolder.instance.load(scriptUrl, new TemplateLoader(task, timeout, loadTimeNow, cancelLoad));
                    }
                }
                // The count is set before the template load starts, so a loader that finishes
                // fast counts down against it.
                if (!shouldScript) {
                    task.chain.remaining.set(stage);
                }
                // Runs for every creative type 1 or 3 request, including those whose script load
                // is still in flight.
                task.startLoading();
                break;
            // Other creative types set no stage count and start nothing, but still reach the
            // downloads below.
            default:
                break;
        }
        // The downloads from here on use no task callback and do not touch task.chain.
        if (record.adMaterial != null) {
            Context ctx = AppContextHolder.getInstance().getContext();
            // The decode size is half the shorter screen side; for example, 1080 by 2400 gives
            // 540. It stays 0 if the display metrics cannot be read.
            int imageSize = 0;
            try {
                int width = ctx.getResources().getDisplayMetrics().widthPixels;
                int height = ctx.getResources().getDisplayMetrics().heightPixels;
                imageSize = Math.min(width, height) / 2;
            } catch (Throwable tr) {
                // pass
            }
            // Detail images are prefetched only for adSourceType 1, when the ad config lacks
            // preload support and the material does not set skipDetailPreload to 1.
            boolean isC2S = String.valueOf(task.request.adSourceType).equals("1");
            if (isC2S && !task.adInfo.supportsPreload() && task.request.adMaterial.skipDetailPreload != 1) {
                AppConfig appBean = ConfigManager.getInstance().getBean();
                int detailType = task.request.adMaterial.detailType;
                List<String> detailUrls;
                // detailType 2, 3 and 5 pick the full, mini or web detail URL list from the app
                // config, and a missing list counts as empty. Any other type prefetches nothing.
                if (detailType == 2) {
                    detailUrls = appBean.fullDetailUrls;
                    if (detailUrls == null) {
                        detailUrls = new ArrayList<>();
                    }
                } else if (detailType == 3) {
                    detailUrls = appBean.miniDetailUrls;
                    if (detailUrls == null) {
                        detailUrls = new ArrayList<>();
                    }
                } else if (detailType == 5) {
                    detailUrls = appBean.webDetailUrls;
                    if (detailUrls == null) {
                        detailUrls = new ArrayList<>();
                    }
                } else {
                    detailUrls = null;
                }
                if (detailUrls != null && detailUrls.size() > 0) {
                    for (String detailUrl : detailUrls) {
                        // Each non-empty URL not already cached as type 3 is loaded into the image
                        // cache with no callback.
                        if (!TextUtils.isEmpty(detailUrl) && !LoadUtils.isFileReady(3, detailUrl)) {
                            ImageCache.getInstance(ctx).loadAsync(new ResourceInfo(3, detailUrl), imageSize, imageSize, null);
                        }
                    }
                }
            }
            // The cover image is fetched only when coverImageMode is 1 and a URL is set.
            if (task.request.adMaterial.coverImageMode == 1 && !TextUtils.isEmpty(task.request.adMaterial.coverImageUrl)) {
                ImageCache.getInstance(ctx).loadAsync(new ResourceInfo(3, task.request.adMaterial.coverImageUrl), imageSize, imageSize, null);
            }
            // For showEffect 4, the poster is downloaded through MaterialSource unless a file
            // already exists at the type 3 cache path for its hashed URL. An empty hash counts as
            // not cached.
            if (task.request.adMaterial.showEffect == 4 && !TextUtils.isEmpty(task.request.adMaterial.posterUrl)) {
                ResourceCache cacheManager = ResourceCache.getInstance();
                String cacheKey = SignUtil.hash(task.request.adMaterial.posterUrl);
                boolean isUrlReady = false;
                if (!TextUtils.isEmpty(cacheKey) && new File(cacheManager.getFilePath(3, cacheKey)).exists()) {
                    isUrlReady = true;
                }
                if (!isUrlReady) {
                    String url = task.request.adMaterial.posterUrl;
                    new MaterialSource(url).download();
                }
            }
        }
        AdConfig adConfig = task.adInfo;
        AdConfig2 adConfig2 = task.config;
        // Without a task config, no named resources are collected.
        if (adConfig2 == null) {
            return;
        }
        boolean isOfferAd = task.request.isReady;
        // A set, so a resource asked for by several flags, such as g2c_finger_icon, is fetched
        // once.
        HashSet<String> resLinks = new HashSet<>();
        // giftEffect 1 asks for the finger icon whatever the ad format.
        if (adConfig2.giftEffect == 1) {
            ResourceManager.getInstance().collect("g2c_finger_icon", resLinks);
        }
        // adFormat 1 pulls resources for its show effect, gift effect, click setup, finger guide
        // and reward task style.
        if (adConfig2.adFormat == 1) {
            if (adConfig2.showEffect == 3) {
                ResourceManager.getInstance().collect("ec_rp_top", resLinks);
            }
            if (adConfig2.showEffect == 2) {
                ResourceManager.getInstance().collect("g2c_finger_icon", resLinks);
            }
            if (adConfig2.showEffect == 4) {
                ResourceManager.getInstance().collect("ec_sec_poster", resLinks);
            }
            if (adConfig2.giftEffect == 1) {
                ResourceManager.getInstance().collect("g2c_chop", resLinks);
                ResourceManager.getInstance().collect("g2c_gift_icon", resLinks);
                ResourceManager.getInstance().collect("g2c_ribbon_bg", resLinks);
                ResourceManager.getInstance().collect("g2c_finger_icon_v2", resLinks);
                ResourceManager.getInstance().collect("g2c_lucky_bag", resLinks);
                ResourceManager.getInstance().collect("g2c_lucky_bag_v2", resLinks);
            }
            // An empty click URL combined with detailType 2 also needs the finger icon.
            if (TextUtils.isEmpty(adConfig.clickUrl) && adConfig2.detailType == 2) {
                ResourceManager.getInstance().collect("g2c_finger_icon", resLinks);
            }
            if (adConfig2.fingerGuide == 1) {
                ResourceManager.getInstance().collect("g2c_finger_icon", resLinks);
            }
            if (adConfig2.rewardTaskStyle == 3) {
                ResourceManager.getInstance().collect("g2c_finger_icon_v2", resLinks);
            }
            if (adConfig2.rewardTaskStyle == 2) {
                // The device locale picks the Chinese or the default task-complete image.
                if (DeviceUtils.isChineseLocale()) {
                    ResourceManager.getInstance().collect("rv_task_complete_cn", resLinks);
                } else {
                    ResourceManager.getInstance().collect("rv_task_complete", resLinks);
                }
            }
        }
        // adFormat 3 adds bubble and letter resources besides the show-effect and finger-guide
        // ones.
        if (adConfig2.adFormat == 3) {
            if (adConfig2.showEffect == 3) {
                ResourceManager.getInstance().collect("ec_rp_top", resLinks);
            }
            if (adConfig2.showEffect == 2) {
                ResourceManager.getInstance().collect("g2c_finger_icon", resLinks);
            }
            if (adConfig2.showEffect == 4) {
                ResourceManager.getInstance().collect("ec_sec_poster", resLinks);
            }
            if (adConfig2.animationStyle == 2) {
                ResourceManager.getInstance().collect("am_bubble", resLinks);
            }
            if (adConfig2.letterStyle == 1) {
                ResourceManager.getInstance().collect("letter_bg", resLinks);
                ResourceManager.getInstance().collect("letter_icon", resLinks);
            }
            if (adConfig2.fingerGuide == 1) {
                ResourceManager.getInstance().collect("g2c_finger_icon", resLinks);
            }
        }
        // adFormat 4 adds bubble or wrapper animations, a top background when its duration is
        // positive, the finger icon, and possibly a background image.
        if (adConfig2.adFormat == 4) {
            if (adConfig2.animationStyle == 2) {
                ResourceManager.getInstance().collect("am_bubble", resLinks);
            }
            if (adConfig2.animationStyle == 3) {
                ResourceManager.getInstance().collect("am_wrapper_top", resLinks);
                ResourceManager.getInstance().collect("am_wrapper_right", resLinks);
                ResourceManager.getInstance().collect("am_wrapper_left", resLinks);
            }
            if (adConfig2.topBgDuration > 0) {
                ResourceManager.getInstance().collect("sp_ec_top_bg", resLinks);
            }
            if (adConfig2.fingerGuide == 1) {
                ResourceManager.getInstance().collect("g2c_finger_icon", resLinks);
            }
            // When the offer type is 2 or 4 and the config is an AdInfo, needsBackground is true
            // unless fullScreen is 1. Otherwise it is true only for offer type 1 with a
            // SplashSetting whose splashType is not 2. Example: offer type 2, AdInfo, fullScreen 0
            // gives true, and backgroundStyle 2 then adds sp_am_bg_and.
            boolean isOtherSplashType = adConfig.getOfferType() == 1 && adConfig2 instanceof SplashSetting && 2 != ((SplashSetting) adConfig2).splashType;
            boolean needsBackground = (adConfig.getOfferType() != 2 && adConfig.getOfferType() != 4) || !(adConfig instanceof AdInfo)
                    ? isOtherSplashType
                    : 1 != ((AdInfo) adConfig).fullScreen;
            if (needsBackground && adConfig2.backgroundStyle == 2) {
                ResourceManager.getInstance().collect("sp_am_bg_and", resLinks);
            }
        }
        // Each collected link not already cached as type 3 is fetched at full size (-1, -1) with
        // an EmptyImageCallback.
        List<String> removeResList = new ArrayList<>(resLinks);
        if (!removeResList.isEmpty()) {
            for (String removeLink : removeResList) {
                if (!TextUtils.isEmpty(removeLink)) {
                    LoadUtils.isFileReady(3, removeLink);
                    if (!LoadUtils.isFileReady(3, removeLink)) {
                        ImageLoader2.getRequestQueue().loadAsync(new ResourceInfo(3, removeLink), -1, -1, new EmptyImageCallback());
                    }
                }
            }
        }
    }

    /**
     * Builds the file path from the source type and a hash of the URL, the same lookup used for
     * the poster check; the file need not exist yet.
     */
    public static String getCachePath(int srcType, String url) {
        String cacheKey = SignUtil.hash(url);
        ResourceCache cacheManager = ResourceCache.getInstance();
        return cacheManager.getFilePath(srcType, cacheKey);
    }

}
