/*
 * Follows the same flow as AdLoadTask but for a BackupAdSlot. It reports a load start event, then
 * links only four handlers, ending in SimpleDispatchHandler instead of the cache, strategy,
 * bidding and dispatch handlers. The same kind of LoadRequest is passed to the head.
 */
package cj.mobile.adky.adload;

import android.content.Context;

import cj.mobile.adky.chain.LoadHandler;
import cj.mobile.adky.chain.LoadRequest;
import cj.mobile.adky.handler.ConfigHandler;
import cj.mobile.adky.handler.InitCheckHandler;
import cj.mobile.adky.handler.ParamCheckHandler;
import cj.mobile.adky.handler.SimpleDispatchHandler;
import cj.mobile.adky.sdk.api.ADKYAdRequest;
import cj.mobile.adky.util.AdIdUtils;
import cj.mobile.adky.util.EventReporter;

/**
 * 简化的广告加载任务
 */
public final class SimpleAdLoadTask implements Runnable {

    public final Context context;
    public final BackupAdSlot adSlot;
    public final int requestType;
    public final ADKYAdRequest request;
    public final AdLoadCallback callback;

    public SimpleAdLoadTask(
            BackupAdSlot adSlot,
            Context context,
            int requestType,
            ADKYAdRequest request,
            AdLoadCallback callback) {
        this.adSlot = adSlot;
        this.context = context;
        this.requestType = requestType;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The start event is reported exactly as in the full task, so both load paths look alike
        // in start reporting.
        EventReporter.report(adSlot.posId, AdIdUtils.mapAdType(String.valueOf(adSlot.adType)), "load", "start", "");

        // 组装较短的加载处理链，请求从链首依次向后传递
        LoadHandler head = new InitCheckHandler();
        ((head.next = new ParamCheckHandler()).next = new ConfigHandler()).next = new SimpleDispatchHandler();
        // The request carries the callback, and run never calls it itself, so results come only
        // from the chain.
        head.handle(new LoadRequest(
                context, adSlot.posId, adSlot.adType, requestType, request, callback));
    }
}
