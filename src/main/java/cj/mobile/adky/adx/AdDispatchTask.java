/*
 * Filters one ad event and hands it to a batcher together with a flag. run wraps the event in an
 * AdRecord with a timestamp. It drops the record when the app context reports opt-out, when its
 * sourceType is in the configured blocked list, or when its adCode is excluded for its adType.
 * Otherwise it computes adxFlag and calls enqueue on the dispatcher. Config is read from
 * ConfigManager on every run, so rule changes apply to the next task.
 */
package cj.mobile.adky.adx;

import android.text.TextUtils;

import cj.mobile.adky.bean.AppConfig;
import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.model.AdInfo;
import cj.mobile.adky.model.AdRecord;

import java.util.Map;

import org.json.JSONArray;

/**
 * 广告事件分发任务
 * 广告事件过滤后交给分发器批量写入
 */
public final class AdDispatchTask implements Runnable {
    public final AdDispatcher dispatcher;
    public final int adType;
    public final AdInfo adInfo;
    /**
     * Always -1 from the only constructor, so run stamps each record with the current time.
     */
    public final long startTime;

    public AdDispatchTask(AdDispatcher dispatcher, int adType, AdInfo adInfo) {
        this.dispatcher = dispatcher;
        this.adType = adType;
        this.adInfo = adInfo;
        startTime = -1L;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        AdInfo record = adInfo;

        AppConfig config = ConfigManager.getInstance().getBean();

        AdRecord chain = new AdRecord();
        chain.adType = adType;
        chain.adInfo = adInfo;
        chain.startTime = startTime > 0 ? startTime : System.currentTimeMillis();
        // Checks run in order: opt-out, then blocked source types, then placement exclusion; any
        // one that is true drops the event before enqueue.
        if (AppContextHolder.getInstance().isOptOut()
                || isBlockedByRequest(config)
                || isExcludedByPlacements(config)) {
            chain = null;
        }
        // 黑名单 / 不匹配 主动丢弃
        if (chain == null) return;

        RequestBatcher batcher = dispatcher;
        AdRecord head = chain;

        // adxFlag is true for sourceType 67 or adType 4 or 6. It is also true when sourceType is
        // nonzero, adCode is set and exemptIds or exemptCodes is non-empty. Otherwise it is true
        // only when sourceRules for this adType holds a code string containing adCode.
        boolean adxFlag = false;
        if (record.sourceType == 67 || adType == 4 || adType == 6) {
            adxFlag = true;
        } else {
            if (record.sourceType != 0 && !TextUtils.isEmpty(record.adCode)) {
                // 通过获取当前广告类型绑定的数据进行匹配
                if (TextUtils.isEmpty(record.exemptIds)
                        && TextUtils.isEmpty(record.exemptCodes)) {
                    AppConfig current = ConfigManager.getInstance().getBean();
                    Map bindRules = current != null ? current.sourceRules : null;
                    Map sub = null;
                    if (bindRules != null) {
                        sub = (Map) bindRules.get("" + head.adType);
                    }
                    // Key "0" applies to every source type, and when it is present the per-source
                    // key is not consulted, e.g. sub {"0":"x","3":"y"} with sourceType 3 tests
                    // only "x".
                    if (sub != null) {
                        if (sub.containsKey("0")) {
                            String bindCode = (String) sub.get("0");
                            if (!TextUtils.isEmpty(bindCode) && bindCode.contains(record.adCode)) {
                                adxFlag = true;
                            }
                        } else if (sub.containsKey(String.valueOf(record.sourceType))) {
                            String bindCode = (String) sub.get(String.valueOf(record.sourceType));
                            if (!TextUtils.isEmpty(bindCode) && bindCode.contains(record.adCode)) {
                                adxFlag = true;
                            }
                        }
                    }
                } else {
                    adxFlag = true;
                }
            }
        }
        batcher.enqueue(head, adxFlag);

    }

    /**
     * Parses blockedSources as a JSON array on each call and compares its items, as strings, with
     * sourceType, e.g. ["2","5"] or [2,5] blocks sourceType 5; malformed JSON counts as not
     * blocked.
     */
    private boolean isBlockedByRequest(AppConfig config) {
        if (config == null) {
            return false;
        }
        String blockedSources = config.blockedSources;
        if (TextUtils.isEmpty(blockedSources)) {
            return false;
        }
        try {
            JSONArray array = new JSONArray(blockedSources);
            int length = array.length();
            String sourceType = String.valueOf(this.adInfo.sourceType);
            for (int i = 0; i < length; i++) {
                if (TextUtils.equals(sourceType, array.optString(i))) {
                    return true;
                }
            }
            return false;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Excluded when adTypeCodes holds a non-empty code string for this adType and the event's
     * adCode is empty or contained in it, e.g. {"4":"c1,c2"} excludes adType 4 events with adCode
     * "c2" or with no adCode.
     */
    private boolean isExcludedByPlacements(AppConfig config) {
        if (config == null) {
            return false;
        }
        Map typeCodes = config.adTypeCodes;
        if (typeCodes == null || !typeCodes.containsKey(String.valueOf(this.adType))) {
            return false;
        }
        String codes = (String) typeCodes.get(String.valueOf(this.adType));
        if (TextUtils.isEmpty(codes)) {
            return false;
        }
        String adCode = this.adInfo.adCode;
        return TextUtils.isEmpty(adCode) || codes.contains(adCode);
    }


}
