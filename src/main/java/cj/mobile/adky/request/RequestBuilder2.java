/*
 * Holds a request's key, fixed at construction, plus a config and handler that callers assign
 * later; the static getters let RequestSnapshot read all three.
 */
package cj.mobile.adky.request;

import cj.mobile.adky.config.ResponseHandler;
import cj.mobile.adky.model.AdRequestInfo;

public final class RequestBuilder2 {
    public final String key;
    /**
     * Both stay null until assigned.
     */
    public AdRequestInfo config;
    public ResponseHandler handler;

    public RequestBuilder2(String key) {
        this.key = key;
    }

    public static String getKey(RequestBuilder2 request) {
        return request.key;
    }

    public static AdRequestInfo getConfig(RequestBuilder2 request) {
        return request.config;
    }

    public static ResponseHandler getHandler(RequestBuilder2 request) {
        return request.handler;
    }
}
