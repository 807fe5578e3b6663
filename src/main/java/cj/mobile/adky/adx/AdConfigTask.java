/*
 * Fills in an ad event's missing fields and routes it to one of three outcomes. run adds the
 * device id, the per-code SDK config, extra parameters and the source type, stamps reportTime,
 * then reads the shared AppConfig. Events that AdReporter.shouldDrop rejects are discarded. Events
 * whose placement matches adRules go to the shared LogUploader. All others go to
 * LogManager.saveLog with a cache flag from AdReporter.shouldCache. Any throwable is swallowed, so
 * a failing lookup silently loses the event.
 */
package cj.mobile.adky.adx;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.adky.bean.AdRequestInfo;
import cj.mobile.adky.bean.AppConfig;
import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.config.ProviderManager;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.model.AdEventParams;
import cj.mobile.adky.sdk.api.ADKYAdxSetting;

import java.util.Map;

/**
 * 广告配置调度器
 * 广告配置调度器，负责广告配置的调度和管理
 */
public final class AdConfigTask implements Runnable {
    /**
     * run writes into this object in place; no copy is taken, so every field it fills lands on the
     * caller's instance.
     */
    public final AdEventParams adInfo;

    public AdConfigTask(AdEventParams adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        try {
            // 补充 deviceId
            if (TextUtils.isEmpty(adInfo.deviceId)) {
                adInfo.deviceId = AppContextHolder.getInstance().getDeviceId();
            }
            // 获取ADX配置
            if (!TextUtils.isEmpty(adInfo.adCode)) {
                adInfo.adxConfig = AppContextHolder.getInstance().getSdkInfo(adInfo.adCode);
                AdRequestInfo requestInfo = ProviderManager.getInstance().getRequestInfo(adInfo.adCode);
                if (requestInfo != null) {
                    adInfo.extraParam = requestInfo.extraParam;
                }
                if (ADKYAdxSetting.getInstance().isAdxNetworkMode(adInfo.adCode)) {
                    // Source type 1 is set only when the adCode is in ADX network mode; otherwise
                    // the caller's value is kept.
                    adInfo.sourceType = 1;
                }
            }

            adInfo.reportTime = String.valueOf(System.currentTimeMillis());

            boolean agentFlag;

            AppConfig constStr = ConfigManager.getInstance().getBean();
            if (constStr != null) {
                if (AdReporter.shouldDrop(adInfo, constStr)) {
                    return;
                }

                // Placement matching: without a placementCode, any adRules key equal to
                // placementId matches; with one, the rule string for that id must contain the code
                // as a substring, e.g. rule "a1,b2" matches code "b2".
                agentFlag = false;
                AdEventParams common = adInfo;
                Map data = constStr.adRules;
                if (data != null) {
                    if (TextUtils.isEmpty(common.placementCode)) {
                        if (data.containsKey(common.placementId)) {
                            agentFlag = true;
                        }
                    } else {
                        if (data.containsKey(common.placementId)) {
                            String d = (String) data.get(common.placementId);
                            if (!TextUtils.isEmpty(d) && d.contains(common.placementCode)) {
                                agentFlag = true;
                            }
                        }
                    }
                }
                //判断当前代码位走的是否是agent打印
                if (agentFlag) {
                    // Lazily creates the process-wide LogUploader with double-checked locking; the
                    // second null check inside the lock stops two threads from each constructing
                    // one.
                    Context context = AppContextHolder.getInstance().getContext();
                    if (LogUploader.instance == null) {
                        synchronized (LogUploader.class) {
                            if (LogUploader.instance == null) {
                                LogUploader.instance = new LogUploader(context);
                            }
                        }
                    }
                    LogUploader.instance.upload(this.adInfo, true);
                    // Agent-matched events return here, so they never reach LogManager.
                    return;
                }

                agentFlag = AdReporter.shouldCache(adInfo, constStr);
            } else {
                // Without config, nothing is dropped or sent to the agent, and the event is saved
                // with the cache flag false.
                agentFlag = false;
            }

            LogManager.getInstance().saveLog(adInfo, agentFlag);
        } catch (Throwable th) {
        }
    }
}
