/*
 * Wraps a PlacementRequest and reports to AdReporter under "placement". Each data response is
 * reported with the current code and a timestamp, and each error with its code, message, URL and
 * placement; isReportable returns true.
 */
package cj.mobile.adky.request2;

import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.devinfo.AdCallback;
import cj.mobile.adky.request3.PlacementRequest;
import cj.mobile.adky.sdk.api.AdError;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PlacementReportRequest extends BaseRequest {
    public volatile CopyOnWriteArraySet<AdCallback> listeners;
    public final Object lock = new Object();

    public PlacementReportRequest(PlacementRequest placement) {
        super(placement);
    }

    @Override
    public Object onData(Object data) {
        try {
            String extMsg = this.code;
            // Any other Request type reports an empty placement.
            String p = request instanceof PlacementRequest ? ((PlacementRequest) request).placement : "";
            long ts = System.currentTimeMillis();
            AdReporter.reportPlacement("placement", p, extMsg, ts);
        } catch (Throwable ignored) {
        }

        // Data passes through unchanged, and reporting failures are swallowed so they never block
        // the result.
        return data;
    }

    @Override
    public void onError(AdError adError) {
        String code = adError.getCode();
        String msg = adError.getMessage();
        String refer = request != null ? request.getUrl() : "";
        String p = request instanceof PlacementRequest ? ((PlacementRequest) request).placement : "";
        AdReporter.reportError("placement", code, msg, refer, p, "", "");
    }

    public final void addListener(AdCallback adCallback) {
        // The lock makes lazy creation and add atomic, so two first callers cannot each install a
        // separate set. The volatile field publishes the set to other threads, and the set itself
        // ignores duplicate callbacks.
        synchronized (lock) {
            CopyOnWriteArraySet<AdCallback> copyOnWriteArraySet = this.listeners;
            if (copyOnWriteArraySet == null) {
                copyOnWriteArraySet = new CopyOnWriteArraySet<AdCallback>();
                this.listeners = copyOnWriteArraySet;
            }
            copyOnWriteArraySet.add(adCallback);

        }
    }

    @Override
    public boolean isReportable() {
        return true;
    }
}
