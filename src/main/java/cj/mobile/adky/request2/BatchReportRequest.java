/*
 * Request wrapper for a batch of report items. Network errors are reported with the item count. On
 * failure, the signed request with its headers, URL and mode is saved through RequestRecorder
 * under a random key, and keepAlive returns true.
 */
package cj.mobile.adky.request2;

import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.adx.RequestRecorder;
import cj.mobile.adky.sdk.api.AdError;
import cj.mobile.adky.util.RandomUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class BatchReportRequest extends BaseRequest {

    public final List items;

    public BatchReportRequest(int type, ArrayList arrayList) {
        super(new cj.mobile.adky.request3.BatchReportRequest(type, arrayList));
        this.items = arrayList;
    }

    @Override
    public void onError(AdError adError) {
        // A null list counts as one item; e.g. three items report "3", followed by a fixed "0".
        int count = items != null ? items.size() : 1;
        AdReporter.reportError("tk", adError.getCode(), adError.getMessage(), request.getUrl(),
                null, String.valueOf(count), String.valueOf(0));
    }

    @Override
    public void onFailure(AdError adError) {
        JSONObject headerObj = new JSONObject();
        Map<String, String> reqHeaders = request.getHeaders();

        // A header copy error is swallowed, so it drops only the headers not yet copied and the
        // record is still saved.
        if (reqHeaders != null) {
            try {
                Iterator it = reqHeaders.keySet().iterator();
                while (it.hasNext()) {
                    String headerKey = (String) it.next();
                    headerObj.put(headerKey, reqHeaders.get(headerKey));
                }
            } catch (Exception e) {
            }
        }

        try {
            String headers = headerObj.toString();
            cj.mobile.adky.request3.BatchReportRequest request = (cj.mobile.adky.request3.BatchReportRequest) this.request;
            // offlineFlag is true only around the buildSignedBody call, so the saved body is built
            // with it set while the live request keeps it cleared.
            request.offlineFlag = true;
            //获取请求body信息
            String reqBody = ((cj.mobile.adky.request3.BatchReportRequest) this.request).buildSignedBody();
            request.offlineFlag = false;

            String reqUrl = this.request.getUrl();
            // The request mode is stored as the first value of the saved record.
            int maxCount = this.request.getRequestMode();

            String key = RandomUtil.generate(1000);
            RequestRecorder.getInstance().saveRequest(maxCount, reqUrl, headers, reqBody, key);
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean keepAlive() {
        return true;
    }
}
