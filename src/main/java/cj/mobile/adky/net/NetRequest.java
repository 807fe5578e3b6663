/*
 * Copies a NetRequestParams once at construction, so later reassignment of params fields doesn't
 * reach it; the body array and header map are shared references.
 */
package cj.mobile.adky.net;

import java.util.Map;

public final class NetRequest {

    public boolean useCache = true;

    public String url;
    public final String method;
    public final byte[] body;
    public final Map headers;

    public NetRequest(NetRequestParams params) {
        this.url = NetRequestParams.getUrl(params);
        this.method = NetRequestParams.getMethod(params);
        this.body = NetRequestParams.getBody(params);
        this.headers = NetRequestParams.getHeaders(params);
        this.useCache = NetRequestParams.isUseCache(params);

    }
}
