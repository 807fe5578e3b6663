/*
 * Sends a request with no body, described by a ReportEvent, taking its headers, mode and URL from
 * the event.
 */
package cj.mobile.adky.request3;

import cj.mobile.adky.event.ReportEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class MapRequest extends BaseRequest {
    public final ReportEvent info;

    public MapRequest(ReportEvent info) {
        this.info = info;
    }

    @Override
    public final Map getHeaders() {
        JSONObject jsonObj;
        String headersStr = info.headers;
        Map fields = new HashMap<>();
        try {
            // Header text that is null or not valid JSON yields an empty map.
            jsonObj = new JSONObject(headersStr);
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObj.optString(key);
                fields.put(key, value);
            }
        } catch (Exception ignore) {
        }
        return fields;
    }

    /**
     * info 为空时默认 GET
     */
    @Override
    public final int getRequestMode() {
        // With no event the request falls back to mode 2 and an empty URL.
        if (info != null) {
            return info.requestMode;
        }
        return 2;
    }

    @Override
    public final String getUrl() {
        if (info != null) {
            return info.url;
        }
        return "";
    }

    @Override
    public final byte[] getBodyBytes() {
        // The body is always empty, whatever mode the event gives.
        return new byte[0];
    }
}
