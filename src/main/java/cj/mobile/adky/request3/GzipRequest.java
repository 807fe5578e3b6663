/*
 * Sends a request rebuilt from a stored record. Headers come from the record's JSON header string,
 * and the mode and URL are used as stored. The body is the record's JSON body, marked with ofl
 * when offline and GZIP compressed when the header text contains gzip.
 */
package cj.mobile.adky.request3;

import cj.mobile.adky.record.RandomUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 按记录中的请求头、请求方式和地址发送的请求。
 * <p>
 * 请求头含 gzip 时 body 经 GZIP 压缩，否则原样上传。
 */
public final class GzipRequest extends BaseRequest {

    public final RandomUtil record;
    public final boolean offline;

    public GzipRequest(RandomUtil record, boolean offline) {
        this.record = record;
        this.offline = offline;
    }

    @Override
    public final Map getHeaders() {
        JSONObject jsonObj;
        String headersStr = record.headers;
        Map fields = new HashMap<>();
        try {
            // Header text that is null or not valid JSON yields an empty map; each value is turned
            // into a string by optString.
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
     * 请求方式取自记录
     */
    @Override
    public final int getRequestMode() {
        return record.requestMode;
    }

    @Override
    public final String getUrl() {
        return record.url;
    }

    @Override
    public final byte[] getBodyBytes() {
        byte[] bodyBytes = new byte[0];
        try {
            String encodedContent;
            String headersStr = record.headers;
            boolean isNeedEncode = false;
            if (headersStr != null) {
                // A plain substring test over the whole header text, so gzip in any key or value
                // counts.
                if (headersStr.contains("gzip")) {
                    isNeedEncode = true;
                }
            }
            String contentStr = record.body;
            JSONObject jsonObj = null;
            try {
                // A body that does not parse leaves jsonObj null, so an empty byte array is sent
                // in both branches; the raw text is never sent.
                jsonObj = new JSONObject(contentStr);
                // 离线上报时带离线标记
                if (offline) {
                    jsonObj.put("ofl", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isNeedEncode) {
                bodyBytes = jsonObj != null ? gzipCompress(jsonObj.toString()) : new byte[0];
            } else {
                encodedContent = jsonObj != null ? jsonObj.toString() : "";
                // Uses the platform default charset.
                bodyBytes = encodedContent.getBytes();
            }
        } catch (Throwable ignore) {
        }
        return bodyBytes;
    }
}
