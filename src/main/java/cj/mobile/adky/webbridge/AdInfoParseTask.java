/*
 * Parses a JSON string from the web page into an AdEventParams object, calls fillFrom on it with
 * the WebView's AdRecord, and passes the result to AdReporter.report. Each known key is copied
 * only if the JSON has it, so absent keys leave the matching field as AdEventParams sets it. A
 * null or empty string skips everything. JSON that fails to parse still produces a report, after
 * fillFrom.
 */
package cj.mobile.adky.webbridge;

import android.text.TextUtils;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.event.AdEventParams;
import cj.mobile.adky.sdk.basead.webtemplet.WTWebView;

import org.json.JSONObject;

/** 把 JSON 解析成广告事件参数并上报的任务。 */
public final class AdInfoParseTask implements Runnable {
    /**
     * Supplies the AdRecord used by fillFrom.
     */
    public final WTWebView webView;
    /**
     * Raw JSON text; inside run() a local variable with the same name holds the parsed object.
     */
    public final String json;

    public AdInfoParseTask(WTWebView webView, String json) {
        this.webView = webView;
        this.json = json;
    }

    @Override
    public void run() {
        AdConfig adInfo = webView.adConfig;
        AdRecord adRecord = webView.adRecord;
        // Null or empty input reports nothing at all.
        if (!TextUtils.isEmpty(json)) {
            AdEventParams ae = new AdEventParams();
            if (!TextUtils.isEmpty(json)) {
                try {
                    // From here on, json is the parsed JSONObject and this.json is still the raw
                    // string. A malformed string throws here, before any field is set.
                    JSONObject json = new JSONObject(this.json);
                    if (json.has("key")) {
                        // optString turns non-string values such as numbers into their text form.
                        ae.key = json.optString("key", "");
                    }
                    if (json.has("requestid")) {
                        ae.requestId = json.optString("requestid", "");
                    }
                    if (json.has("unitid")) {
                        ae.unitId = json.optString("unitid", "");
                    }
                    if (json.has("psid")) {
                        ae.psid = json.optString("psid", "");
                    }
                    if (json.has("sessionid")) {
                        ae.sessionId = json.optString("sessionid", "");
                    }
                    if (json.has("groupid")) {
                        ae.groupId = json.optString("groupid", "");
                    }
                    if (json.has("unitgroupid")) {
                        ae.unitGroupId = json.optString("unitgroupid", "");
                    }
                    if (json.has("timestamp")) {
                        ae.timestamp = json.optString("timestamp", "");
                    }
                    if (json.has("asid")) {
                        ae.asid = json.optString("asid", "");
                    }
                    if (json.has("refresh")) {
                        ae.refresh = json.optString("refresh", "");
                    }
                    if (json.has("is_s")) {
                        // Read as an int; gives 0 when the value cannot be read as a number.
                        ae.isS = json.optInt("is_s", 0);
                    }
                    if (json.has("traffic_group_id")) {
                        ae.trafficGroupId = json.optString("traffic_group_id", "");
                    }
                    if (json.has("msg")) {
                        ae.msg = json.optString("msg", "");
                    }
                    if (json.has("msg1")) {
                        ae.msg1 = json.optString("msg1", "");
                    }
                    if (json.has("msg2")) {
                        ae.msg2 = json.optString("msg2", "");
                    }
                    if (json.has("msg3")) {
                        ae.msg3 = json.optString("msg3", "");
                    }
                    if (json.has("msg4")) {
                        ae.msg4 = json.optString("msg4", "");
                    }
                    if (json.has("msg5")) {
                        ae.msg5 = json.optString("msg5", "");
                    }
                    if (json.has("msg6")) {
                        ae.msg6 = json.optString("msg6", "");
                    }
                    if (json.has("msg7")) {
                        ae.msg7 = json.optString("msg7", "");
                    }
                    if (json.has("msg8")) {
                        ae.msg8 = json.optString("msg8", "");
                    }
                    if (json.has("msg9")) {
                        ae.msg9 = json.optString("msg9", "");
                    }
                    if (json.has("msg10")) {
                        ae.msg10 = json.optString("msg10", "");
                    }
                    if (json.has("msg11")) {
                        ae.msg11 = json.optString("msg11", "");
                    }
                    if (json.has("msg12")) {
                        ae.msg12 = json.optString("msg12", "");
                    }
                    if (json.has("msg13")) {
                        ae.msg13 = json.optString("msg13", "");
                    }
                    if (json.has("msg14")) {
                        ae.msg14 = json.optString("msg14", "");
                    }
                    if (json.has("msg15")) {
                        ae.msg15 = json.optString("msg15", "");
                    }
                    if (json.has("wf_id")) {
                        ae.wfId = json.optString("wf_id", "");
                    }
                    if (json.has("cp_pl_id")) {
                        ae.cpPlId = json.optString("cp_pl_id", "");
                    }
                    if (json.has("p_c")) {
                        // optJSONObject gives null when "p_c" is present but not a JSON object, so
                        // the field is set to null in that case.
                        ae.pc = json.optJSONObject("p_c");
                    }
                    if (json.has("adap_c")) {
                        ae.adapC = json.optJSONObject("adap_c");
                    }
                    // Unlike the other keys, these three are always assigned: a missing key sets
                    // "" or -1 rather than leaving the field as it was.
                    ae.realP = json.optString("real_p", "");
                    ae.realG = json.optInt("real_g", -1);
                    ae.realT = json.optInt("real_t", -1);
                    if (json.has("x_c")) {
                        ae.xc = json.optString("x_c");
                    }
                    if (json.has("tp_bid_id_req_id")) {
                        ae.tpBidIdReqId = json.optString("tp_bid_id_req_id", "");
                    }
                } catch (Throwable t) {
                    // Parse errors are only printed; execution continues to fillFrom and
                    // reporting.
                    t.printStackTrace();
                }
            }
            // Called with the AdRecord after parsing, whether or not parsing succeeded.
            ae.fillFrom(adRecord);
            // Reporting runs on whatever thread runs this task.
            AdReporter.report(ae);
        }
    }
}
