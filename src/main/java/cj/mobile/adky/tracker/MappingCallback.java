/*
 * Handles the result of a tracker mapping request for a TrackerCache. A non-empty response becomes
 * the cache's mapping and is written to disk by MappingWriteTask on TaskExecutor. The response is
 * also applied at once. Both onData and onError clear the cache's loading flag.
 */
package cj.mobile.adky.tracker;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.adky.devinfo.AdCallback;
import cj.mobile.adky.sdk.api.AdError;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.util.ExceptionLogger;

public final class MappingCallback implements AdCallback {
    public final TrackerCache cache;
    public final String originalMapping;
    public final Context context;

    public MappingCallback(TrackerCache cache, String originalMapping, Context context) {
        this.cache = cache;
        this.originalMapping = originalMapping;
        this.context = context;
    }

    @Override
    public void onData(int adType, Object response) {
        // A null response, or one whose toString is empty, counts as no data and leaves the
        // current mapping in place.
        String responseStr = response != null ? response.toString() : "";
        if (!TextUtils.isEmpty(responseStr)) {
            // 成功获取新映射表，保存并应用。
            String oldRemote = cache.source;
            cache.mapping = responseStr;
            // The disk write is asynchronous, so applyMapping below uses the new mapping before
            // the file is replaced.
            TaskExecutor.getInstance().execute(new MappingWriteTask(cache, responseStr));
            // Saves the originalMapping given at construction, not the response, under
            // tracker_mapping in adky_adx_rp_sdk.
            ExceptionLogger.saveValue(context, "adky_adx_rp_sdk", "tracker_mapping", originalMapping);
            cache.applyMapping(cache.mapping);
        }
        // Cleared on every onData call, whether or not the response held data.
        cache.loading = false;
    }

    @Override
    public void onError(int adType, String messageOrErrorObj, AdError error) {
        // 请求失败，仅结束加载状态
        cache.loading = false;
    }

    @Override
    public void onCode(int adType) {
    }
}
