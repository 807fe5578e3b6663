/*
 * Copies a RequestBuilder2's key, config and handler references into final fields, so later
 * reassignment on the builder does not change the snapshot.
 */
package cj.mobile.adky.request;

import cj.mobile.adky.config.ResponseHandler;
import cj.mobile.adky.model.AdRequestInfo;

public final class RequestSnapshot {
    public final String key;
    public final AdRequestInfo config;
    public final ResponseHandler handler;

    /**
     * A null request throws NullPointerException in getKey.
     */
    public RequestSnapshot(RequestBuilder2 request) {
        key = RequestBuilder2.getKey(request);
        config = RequestBuilder2.getConfig(request);
        handler = RequestBuilder2.getHandler(request);
    }

    public final ResponseHandler getHandler() {
        return handler;
    }
}
