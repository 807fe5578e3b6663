/*
 * Sends a GET with no body to a URL whose {req_id} placeholders are filled once, at construction.
 * A User-Agent header is added only on request.
 */
package cj.mobile.adky.request3;

import android.text.TextUtils;

import cj.mobile.adky.utils.AppInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * GET 请求，URL 中的 {req_id} 替换为本次请求的 req_id。
 */
public final class ReqIdRequest extends BaseRequest {

    public final boolean withUserAgent;
    public final String url;

    public ReqIdRequest(String baseUrl, String reqId, boolean withUserAgent) {
        this.withUserAgent = withUserAgent;
        // A null reqId removes the placeholders, e.g. "a?id={req_id}" becomes "a?id=".
        String reqVal = reqId != null ? reqId : "";
        // Replaces every occurrence, not just the first.
        String newUrl = baseUrl.replaceAll("\\{req_id\\}", reqVal);
        this.url = newUrl;
    }

    @Override
    public final Map getHeaders() {
        // Returns null when withUserAgent is false, but an empty map when it is true and no user
        // agent is available.
        Map fields = null;
        if (withUserAgent) {
            fields = new HashMap<>();
            String id = AppInfoUtils.getUserAgent();
            if (!TextUtils.isEmpty(id)) {
                fields.put("User-Agent", id);
            }
        }
        return fields;
    }

    @Override
    public final int getRequestMode() {
        return 2;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final byte[] getBodyBytes() {
        return new byte[0];
    }
}
