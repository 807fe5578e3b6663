/*
 * Wraps a MapRequest built from a ReportEvent, keeps the connection alive, and treats only 2xx
 * codes as success; e.g. 204 succeeds and 304 does not.
 */
package cj.mobile.adky.request2;

import cj.mobile.adky.event.ReportEvent;
import cj.mobile.adky.request3.MapRequest;

public final class StatusOkRequest extends BaseRequest {
    public StatusOkRequest(ReportEvent reportEvent) {
        super(new MapRequest(reportEvent));
    }

    @Override
    public boolean keepAlive() {
        return true;
    }

    @Override
    public boolean isSuccessCode(int code) {
        return code >= 200 && code < 300;
    }
}
