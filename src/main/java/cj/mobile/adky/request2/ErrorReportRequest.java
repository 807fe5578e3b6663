/*
 * Wraps a JsonRequest. On failure it saves the request's headers, JSON body, URL and mode into
 * RequestRecorder under a random key, then reports the error through AdReporter with a count of
 * "1".
 */
package cj.mobile.adky.request2;

import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.adx.RequestRecorder;
import cj.mobile.adky.bean.AdInfo;
import cj.mobile.adky.request3.JsonRequest;
import cj.mobile.adky.sdk.api.AdError;
import cj.mobile.adky.util.RandomUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ErrorReportRequest extends BaseRequest {
    public ErrorReportRequest(int type, AdInfo adInfo, String referer, LinkedHashMap linkedHashMap) {
        super(new JsonRequest(type, adInfo, referer, linkedHashMap));
    }

    @Override
    public void onFailure(AdError adError) {
        // The outer catch discards any failure, so nothing throws back to the caller; if saving
        // throws, the error report is skipped too.
        try {

            JSONObject headers = new JSONObject();
            Map<String, String> request = this.request.getHeaders();
            // Null headers are saved as "{}", and a failure while copying keeps the headers
            // already added.
            if (request != null) {
                try {
                    for (String s : request.keySet()) {
                        headers.put(s, request.get(s));
                    }
                } catch (Exception e) {
                }
            }

            //获取请求body信息
            JsonRequest jsonRequest = (JsonRequest) this.request;
            JSONObject jsonObj = jsonRequest.body;
            String reqHeaders = headers.toString();
            // A null body is saved as an empty string.
            String reqBody = jsonObj != null ? jsonObj.toString() : "";
            String reqUrl = this.request.getUrl();
            int maxCount = this.request.getRequestMode();

            String key = RandomUtil.generate(1000);
            RequestRecorder.getInstance().saveRequest(maxCount, reqUrl, reqHeaders, reqBody, key);
            AdReporter.reportError("tk", adError.getCode(), adError.getMessage(), reqUrl, "", "1", "");
        } catch (Throwable e) {
        }
    }
}
