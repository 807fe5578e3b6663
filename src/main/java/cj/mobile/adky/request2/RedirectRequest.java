/*
 * Wraps a TemplateRequest and reacts to each response code. Redirect codes on a template that is
 * not available are reported as redirects by ad type. When reportEnabled is set, network errors
 * and non-success codes are queued as ReportEvents carrying the request headers.
 */
package cj.mobile.adky.request2;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.bean.AdInfo;
import cj.mobile.adky.event.ReportEvent;
import cj.mobile.adky.queue.EventQueue;
import cj.mobile.adky.request3.Request;
import cj.mobile.adky.request3.TemplateRequest;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class RedirectRequest extends BaseRequest {
    public final AdRecord listener;
    /**
     * False by default, so the queueing branch in onCode stays off until this is set.
     */
    public boolean reportEnabled = false;

    public RedirectRequest(int i, String str, AdInfo adInfo, LinkedHashMap linkedHashMap, AdRecord adRecord) {
        super(new TemplateRequest(i, adInfo, str, linkedHashMap));
        this.listener = adRecord;
    }

    @Override
    public void onCode(int i) {
        AdInfo adInfo = null;
        // Only 301, 302 and 307 count as redirects. For a redirect on a template that is not
        // available, the method returns after the optional report and never reaches the queueing
        // branch.
        if (i == 302 || i == 301 || i == 307) {
            Request bodyContainer1 = request;
            TemplateRequest templateRequest = null;
            //获取重定向信息
            if (bodyContainer1 != null) {
                try {
                    if (bodyContainer1 instanceof TemplateRequest) {
                        templateRequest = (TemplateRequest) bodyContainer1;
                    }
                } catch (Throwable ignored) {
                }
            }

            if (templateRequest != null && !templateRequest.isAvailable()) {
                AdInfo redirectInfo = templateRequest.adInfo;
                if (redirectInfo != null) {
                    int adType = templateRequest.adType;
                    String url = templateRequest.getUrl();

                    // Ad type 8 reports "1" and type 9 reports "2"; other types are not reported
                    // but still return.
                    if (adType == 8) {
                        AdReporter.reportRedirect(redirectInfo, listener, "1", url);
                    } else if (adType == 9) {
                        AdReporter.reportRedirect(redirectInfo, listener, "2", url);
                    }
                }
                return;
            }
        }

        if (this.reportEnabled) {
            request.getUrl();
            EventQueue.getInstance();
            boolean networkError;
            // Codes -1000 to -1003 are treated as network errors.
            switch (i) {
                case -1003:
                case -1002:
                case -1001:
                case -1000:
                    networkError = true;
                    break;
                default:
                    networkError = false;
                    break;
            }
            // network failures and non-success status codes are queued for reporting
            if (networkError || i >= -99 && i < 200 || i >= 400) {
                String oStr;
                try {
                    // Headers that fail to convert fall back to "{}".
                    oStr = (new JSONObject(this.request.getHeaders())).toString();
                } catch (Throwable tr) {
                    oStr = (new JSONObject()).toString();
                }
                int mode = this.request.getRequestMode();
                Request current = this.request;
                if (current instanceof TemplateRequest) {
                    adInfo = ((TemplateRequest) current).adInfo;
                }
                // Without AdInfo nothing is queued, and the event time is the ad's timestamp
                // rather than the current time.
                if (adInfo != null) {
                    EventQueue queue = EventQueue.getInstance();
                    String tag = this.tag;
                    long timestamp = adInfo.timestamp;
                    // Locking the queue instance keeps building and enqueuing the event atomic
                    // against other code that holds the same lock.
                    synchronized (queue) {
                        ReportEvent event = new ReportEvent();
                        event.mode = mode;
                        event.tag = tag;
                        event.content = oStr;
                        event.time = timestamp;
                        queue.enqueue(event, false);
                    }
                }
            }
        }
    }
}
