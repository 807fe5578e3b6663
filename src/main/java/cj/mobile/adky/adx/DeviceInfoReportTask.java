/*
 * Builds one device-state event and passes it to AdReporter.report. run creates AdEventParams with
 * a fixed placementId and returns early if AdReporter.shouldDrop rejects it. It then adds the ad
 * config, format, screen and lock state, root status, free storage and the caller's strings. Free
 * storage is measured once and kept in the static AdReporter.cachedFreeSpace for later tasks.
 */
package cj.mobile.adky.adx;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;

import cj.mobile.adky.ad.AdConfig;
import cj.mobile.adky.bean.AppConfig;
import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.model.AdEventParams;
import cj.mobile.adky.utils.DeviceUtils;

import java.io.File;

/**
 * 设备信息上报任务
 * 设备信息上报任务，负责收集和上报设备基础信息
 */
public final class DeviceInfoReportTask implements Runnable {
    public final String sourceName;
    public final AdConfig adConfig;
    public final String sceneCode;
    public final String requestId;
    public final int adFormat;
    /**
     * Always 0, because the constructor takes no subType.
     */
    public final int subType;
    public final long timestamp;
    public final boolean showFlag;
    public final String channel;
    public final String version;
    public final String extraInfo;

    public DeviceInfoReportTask(int adFormat, long timestamp, AdConfig adConfig, String sceneCode, String requestId, String sourceName, String channel, String version, String extraInfo, boolean showFlag) {
        this.sceneCode = sceneCode;
        this.requestId = requestId;
        this.adConfig = adConfig;
        this.sourceName = sourceName;
        this.adFormat = adFormat;
        this.subType = 0;
        this.channel = channel;
        this.version = version;
        this.showFlag = showFlag;
        this.extraInfo = extraInfo;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        AdEventParams commonParams = new AdEventParams(this.sceneCode, this.requestId);
        // Set before the shouldDrop check so the drop rules see this placement id.
        commonParams.placementId = "1004687";
        AppConfig constStr2 = ConfigManager.getInstance().getBean();
        if (constStr2 != null && AdReporter.shouldDrop(commonParams, constStr2)) {
            return;
        }
        commonParams.setAdInfo(adConfig);
        commonParams.sourceName = this.sourceName;
        commonParams.adFormat = String.valueOf(this.adFormat);
        commonParams.subType = String.valueOf(this.subType);
        // If a system lookup fails, the screen is treated as on and the device as not locked.
        boolean screenOn = true;
        try {
            screenOn = ((PowerManager) AppContextHolder.getInstance().getContext()
                    .getSystemService(Context.POWER_SERVICE))
                    .isScreenOn();
        } catch (Throwable ignored) {
        }
        boolean locked = false;
        try {
            KeyguardManager km = (KeyguardManager) AppContextHolder.getInstance().getContext()
                    .getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null) {
                locked = km.inKeyguardRestrictedInputMode();
            }
        } catch (Throwable ignored) {
        }
        // screenState combines two flags: "0" unlocked and screen on, "1" unlocked and off, "2"
        // locked and on, "3" locked and off.
        if (!locked && screenOn) {
            commonParams.screenState = "0";
        } else if (!locked && !screenOn) {
            commonParams.screenState = "1";
        } else if (locked && screenOn) {
            commonParams.screenState = "2";
        } else {
            commonParams.screenState = "3";
        }
        // If the check fails, the device counts as rooted, giving deviceFlag "1".
        boolean rooted = true;
        try {
            rooted = DeviceUtils.isRooted(AppContextHolder.getInstance().getContext());
        } catch (Throwable t) {
            rooted = true;
        }
        commonParams.deviceFlag = rooted ? "1" : "0";
        commonParams.channel = channel;
        commonParams.version = version;
        // true maps to "1" and false to "2", not "0".
        commonParams.showFlag = showFlag ? "1" : "2";
        // Once the static cache is set, later tasks reuse it without measuring again.
        if (!TextUtils.isEmpty(AdReporter.cachedFreeSpace)) {
            commonParams.freeSpace = AdReporter.cachedFreeSpace;
        } else {
            try {
                File path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Whole MiB, with the product computed in long: 500000 available blocks of 4096
                // bytes give 2048000000 / 1048576 = 1953, stored as "1953MB".
                AdReporter.cachedFreeSpace = (availableBlocks * blockSize / 1048576L) + "MB";
                commonParams.freeSpace = AdReporter.cachedFreeSpace;
            } catch (Throwable ignored) {
            }
        }
        commonParams.extraInfo = extraInfo;
        commonParams.timestamp = String.valueOf(timestamp);
        AdReporter.report(commonParams);
    }

}
