/*
 * Builds the endcard listeners for one ad view and relays numbered events to them. The constructor
 * first derives a bit mask from the style type, the material fields, remote config switches and
 * the device's sensors. It passes that mask to EndcardFactory to get the listener list and then
 * records whether the improved endcard applies. reportAndDispatch and dispatchEvent deliver events
 * directly on the main thread together with a copy of the shared extras; on other threads they
 * repost through TaskExecutor. Subclasses supply createLayoutParams, which is applied later
 * through the container's post queue.
 */
package cj.mobile.adky.endcard2;

import android.content.Context;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import cj.mobile.adky.ad.AdUtils2;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.cache2.ResourceCache;
import cj.mobile.adky.config.FeatureManager;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.model.AdConfig2;
import cj.mobile.adky.model.AdInfo;
import cj.mobile.adky.settings.ConfigManager;
import cj.mobile.adky.thread.TaskExecutor;
import cj.mobile.adky.util.DeviceUtils;
import cj.mobile.adky.util.SignUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 尾帧模块统一入口。
 * - 创建并管理 EndcardListener 实例
 * - 将事件广播给所有监听器
 * - 通过 post() 为 EndcardLayoutListener 的 View 设置 createLayoutParams() 的结果
 *
 * 子类只需实现 {@link #createLayoutParams()} 定义自身容器布局参数。
 */
public abstract class EndcardController {

    /**
     * View whose context is used to build the listeners and whose post queue defers the
     * layout-params step.
     */
    public final ViewGroup container;

    public final AdConfig adData;
    public final AdRecord adInfo;
    public final int styleType;
    /**
     * Values merged by putExtras and copied into every dispatched event map; they are read at
     * dispatch time, so a later merge affects later events.
     */
    public final HashMap extras;

    /**
     * Listener list from EndcardFactory; when it is null or empty, dispatchEvent does nothing and
     * no layout params are applied.
     */
    public final ArrayList listeners;
    /**
     * True when isEndcardEnabled(styleType) held at construction; it suppresses the report in
     * reportAndDispatch and reaches listeners under key_has_endcard_improve.
     */
    public boolean endcardImproved = false;

    public EndcardController(ViewGroup container, AdConfig adData, AdRecord adInfo,
                             int styleType, AdActionCallback callback) {
        this.container = container;
        this.adData = adData;
        this.adInfo = adInfo;
        this.styleType = styleType;
        this.extras = new HashMap();

        // computeFlags reads adData, adInfo and styleType, so these assignments must come first.
        int flags = computeFlags();
        listeners = EndcardFactory.create(flags, container.getContext(), adData, adInfo,
                container, styleType, callback);
        // Set only after the listeners are built, so it is still false while EndcardFactory.create
        // runs.
        endcardImproved = isEndcardEnabled(styleType);

        EndcardLayoutListener layoutListener = findEndcardListener();
        if (layoutListener != null) {
            // Posted rather than run here, so the subclass's createLayoutParams is called from the
            // container's queue and not from inside this constructor.
            container.post(new LayoutParamsApplier(this, layoutListener));
        }
    }

    // ---- 事件通知 ----

    public final void reportAndDispatch(int event) {
        // Events 103 and 118 trigger a report only when the improved endcard is off and the ad is
        // not blocked; the event is dispatched in every case.
        if ((event == 103 || event == 118)
                && !endcardImproved) {
            if (!AdUtils2.isEndcardBlocked(adData, adInfo)) {
                int mode = AdUtils2.getShowMode(adInfo, container.getContext());
                AdConfig2 material = adData.material;
                // The endcard type falls back to 1 when the material is null.
                AdReporter.report(adData, adInfo, mode, false, 0, "", 0,
                        material != null ? material.endcardType : 1);
            }
        }
        dispatchEvent(event);
    }

    /**
     * Does nothing when there are no listeners.
     */
    public final void dispatchEvent(final int event) {
        if (listeners == null || listeners.size() <= 0) return;
        TaskExecutor.getInstance().getClass();
        if (TaskExecutor.isMainThread()) {
            // Each dispatch builds a fresh map, so listeners cannot alter the stored extras, and
            // the flag key overrides any extra with the same name.
            HashMap extrasMap = new HashMap();
            if (extras != null) {
                extrasMap.putAll(extras);
            }
            extrasMap.put("key_has_endcard_improve", endcardImproved);
            for (EndcardListener listener : (ArrayList<EndcardListener>) listeners) {
                listener.onEvent(event, extrasMap);
            }
        } else {
            // Off the main thread, the event is wrapped in an EndcardEventRunnable that calls this
            // method again once TaskExecutor runs it.
            TaskExecutor.getInstance().post(new EndcardEventRunnable(this, event));
        }
    }

    // ---- 标志位计算 ----

    /**
     * 根据当前配置计算需要加载哪些尾帧功能
     */
    public final int computeFlags() {
        // Style types 1–6 combine several bits, 100 can set only bit 1, and any other style
        // returns 0. Example: style 1 with closeEnabled and topBarType 1 and no other condition
        // met gives 4 | 8 = 12.
        int flag = 0;
        adData.getClass();
        switch (styleType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                // Bit 16 repeats the isEndcardEnabled test that the constructor also stores in
                // endcardImproved.
                if ((styleType == 1 || styleType == 2) && isEndcardEnabled(styleType)) {
                    flag |= 16;
                }
                // Bit 4 is set when the material enables close, skip or countdown.
                if (adInfo.adMaterial.closeEnabled || adInfo.adMaterial.skipEnabled
                        || adInfo.adMaterial.countdownEnabled) {
                    flag |= 4;
                }
                if ((styleType == 1 || styleType == 2 || styleType == 3
                        || styleType == 5 || styleType == 6)
                        && AdUtils2.hasEndcardTemplate(adInfo)) {
                    // For source type 4 with an AdInfo, progress is hidden only when progressType
                    // is 1 and the value for the current orientation is 2. Example: displayMode 1,
                    // progressType 1 and landscapeProgress 2 give false, so bit 1 stays clear. Any
                    // other source type shows progress.
                    boolean showProgress = false;
                    if (adData != null && adInfo != null) {
                        String sourceType = String.valueOf(adInfo.adSourceType);
                        sourceType.getClass();
                        if (sourceType.equals("4")
                                && adData instanceof AdInfo) {
                            boolean hideSensitive =
                                    1 == ((AdInfo) adData).displayMode;
                            AdConfig2 mat = adInfo.adMaterial;
                            showProgress = (mat.progressType != 1)
                                    || (hideSensitive && mat.landscapeProgress != 2)
                                    || (!hideSensitive && mat.portraitProgress != 2);
                        } else {
                            showProgress = true;
                        }
                    } else {
                        showProgress = true;
                    }
                    if (showProgress) {
                        flag |= 1;
                    }
                }
                // Bit 2 applies only to styles 1 and 3 with fingerIconType 1 and the
                // g2c_finger_icon switch on.
                if ((styleType == 1 || styleType == 3)
                        && adInfo.adMaterial.fingerIconType == 1
                        && ConfigManager.getInstance()
                                .isEnabled("g2c_finger_icon")) {
                    flag |= 2;
                }
                // Bit 8 depends on topBarType 1 alone.
                if (adInfo.adMaterial.topBarType == 1) {
                    flag |= 8;
                }
                if (adInfo.adSourceType == 1) {
                    // The task bit needs no usable top bar text and a taskCompleteType other than
                    // 1; type 2 then leaves the decision to a switch chosen by region.
                    boolean hideTask = adInfo.adSourceType == 1
                            && (adInfo.adMaterial.topBarType != 1
                                    || TextUtils.isEmpty(adInfo.adMaterial.topBarText))
                            && adInfo.adMaterial.taskCompleteType != 1;
                    if (hideTask && adInfo.adMaterial.taskCompleteType == 2) {
                        boolean cnDevice = DeviceUtils.isChinaRegion();
                        hideTask = cnDevice
                                ? ConfigManager.getInstance().isEnabled("rv_task_complete_cn")
                                : ConfigManager.getInstance().isEnabled("rv_task_complete");
                    }
                    if (hideTask) {
                        flag |= 0x20;
                    }
                }
                if (adInfo.adMaterial.bubbleType != 1) {
                    // Source 4 needs bubbleType 2, no template, a bubble title or description, and
                    // the am_bubble switch. Source 3 accepts the same, or bubbleType 3 on style 2
                    // when bubbleFlag is not 1.
                    switch (adInfo.adSourceType) {
                        case 4: {
                            if (adInfo.adMaterial.bubbleType == 2
                                    && !AdUtils2.hasEndcardTemplate(adInfo)
                                    && (!TextUtils.isEmpty(adData.bubbleTitle)
                                            || !TextUtils.isEmpty(adData.bubbleDesc))
                                    && ConfigManager.getInstance().isEnabled("am_bubble")) {
                                flag |= 0x40;
                            }
                            break;
                        }
                        case 3: {
                            if (adInfo.adMaterial.bubbleType == 2) {
                                if (!AdUtils2.hasEndcardTemplate(adInfo)
                                        && (!TextUtils.isEmpty(adData.bubbleTitle)
                                        || !TextUtils.isEmpty(adData.bubbleDesc))
                                        && ConfigManager.getInstance().isEnabled("am_bubble")) {
                                    flag |= 0x40;
                                }
                            } else if (adInfo.adMaterial.bubbleType == 3
                                    && styleType == 2
                                    && adInfo.adMaterial.bubbleFlag != 1) {
                                flag |= 0x40;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // accType stays -1 without a material, so neither sensor bit is set.
                int accType = -1;
                if (adInfo != null) {
                    AdConfig2 matForAcc = adInfo.adMaterial;
                    if (matForAcc != null) {
                        accType = matForAcc.sensorType;
                    }
                }
                // The gyroscope bit is skipped once gyroscope_deny is recorded in the app context
                // holder.
                if ((styleType == 1 || styleType == 2 || styleType == 3)
                        && accType == 3
                        && !AppContextHolder.getInstance().contains("gyroscope_deny")) {
                    boolean hasAngle = false;
                    boolean hasSensor = false;
                    if (adInfo != null && adInfo.adMaterial != null) {
                        // At least one rotation angle must be positive.
                        hasAngle = !(adInfo.adMaterial.rotateX <= 0.0f)
                                || !(adInfo.adMaterial.rotateY <= 0.0f)
                                || !(adInfo.adMaterial.rotateZ <= 0.0f);
                    }
                    try {
                        Context ctx = AppContextHolder.getInstance().getContext();
                        if (ctx != null) {
                            // Sensor type 4 is Android's gyroscope; any exception during the
                            // lookup leaves hasSensor false.
                            SensorManager sm = (SensorManager) ctx.getSystemService("sensor");
                            if (sm != null && sm.getDefaultSensor(4) != null) {
                                hasSensor = true;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    if (hasAngle && hasSensor && FeatureManager.getInstance().isAllowed(3)) {
                        flag |= 0x100;
                    }
                }
                // Bit 0x80 is set for styles 1–3 when the sensor type is 2, with no device check.
                if ((styleType == 1 || styleType == 2 || styleType == 3)
                        && accType == 2) {
                    flag |= 0x80;
                }
                break;
            }

            case 100: {
                if (AdUtils2.hasEndcardTemplate(adInfo)) {
                    flag |= 1;
                }
                break;
            }

            default:
                break;
        }
        return flag;
    }

    // ---- 监听器查找 ----

    public final EndcardLayoutListener findEndcardListener() {
        // Returns the first EndcardLayoutListener in list order, or null.
        if (listeners != null && listeners.size() > 0) {
            for (Object l : listeners) {
                Object obj = l;
                if (obj instanceof EndcardLayoutListener) {
                    return (EndcardLayoutListener) obj;
                }
            }
        }
        return null;
    }

    // ---- Public API ----

    public final void putExtras(HashMap map) {
        // A null map is ignored, and duplicate keys take the new value.
        if (map != null) {
            extras.putAll(map);
        }
    }

    /**
     * 判断尾帧整体内容是否启用
     */
    public final boolean isEndcardEnabled(int styleType) {
        // Only styles 1 and 2 can return true. Style 2 requires endcardType 5. Style 1 accepts
        // types 2–5: type 5 returns true at once, while types 2–4 must not be blocked and then
        // need their config switch.
        boolean enabled = true;
        if (styleType == 2) {
            return adInfo.adMaterial.endcardType == 5;
        }
        if (styleType == 1) {
            switch (adInfo.adMaterial.endcardType) {
                case 2:
                case 3:
                case 4:
                    enabled = !AdUtils2.isEndcardBlocked(adData, adInfo);
                    break;
                case 5:
                    return enabled;
                default:
                    return false;
            }
            if (adInfo.adMaterial.endcardType == 4 && enabled) {
                // Type 4 also requires its poster to exist as a cached file.
                if (TextUtils.isEmpty(adInfo.adMaterial.posterUrl)) {
                    enabled = false;
                } else {
                    ResourceCache cache = ResourceCache.getInstance();
                    // The poster URL is converted to a cache key, and an empty key counts as not
                    // cached.
                    String url = SignUtil.toCacheKey(adInfo.adMaterial.posterUrl);
                    cache.getClass();
                    if (TextUtils.isEmpty(url)) {
                        enabled = false;
                    } else {
                        // The poster is looked up in cache category 3; a missing file disables the
                        // endcard.
                        enabled = new File(cache.getFilePath(3, url)).exists();
                    }
                    String preUrl = adInfo.adMaterial.posterUrl;
                }
            }
            if (enabled) {
                // Each endcard type's own config switch decides the result from here.
                if (adInfo.adMaterial.endcardType == 3) {
                    enabled = ConfigManager.getInstance().isEnabled("ec_rp_top");
                }
                if (adInfo.adMaterial.endcardType == 2) {
                    enabled = ConfigManager.getInstance().isEnabled("g2c_finger_icon");
                }
                if (adInfo.adMaterial.endcardType == 4) {
                    enabled = ConfigManager.getInstance().isEnabled("ec_sec_poster");
                }
            }
            // Source type 1 is rejected when it has no landing URL and the material checks or
            // requires a landing page.
            if (enabled
                    && TextUtils.equals(String.valueOf(adInfo.adSourceType),
                            "1")
                    && TextUtils.isEmpty(adData.landingUrl)
                    && (adInfo.adMaterial.landingCheck == 1
                            || adInfo.adMaterial.landingRequired == 1)) {
                return false;
            }
            return enabled;
        }
        return false;
    }

    /**
     * 创建容器 LayoutParams（须由子类实现）
     */
    public abstract ViewGroup.LayoutParams createLayoutParams();
}
