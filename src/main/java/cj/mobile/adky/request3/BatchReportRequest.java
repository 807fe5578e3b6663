/*
 * Builds a batch report upload that is sent by POST. Device and extra info become the encoded
 * common part, and the JSON of each AdRecord becomes one entry of the encoded data array. A
 * signature is computed over the sign key plus the api_ver, common and data pairs. getBodyBytes
 * calls buildSignedBody, which calls buildJsonBody, and GZIP compresses the resulting JSON text.
 * The app id and sign key are read once in the constructor. offlineFlag must be set before
 * getBodyBytes for the records to carry ofl.
 */
package cj.mobile.adky.request3;

import android.text.TextUtils;

import cj.mobile.adky.devinfo.DeviceInfoBuilder;
import cj.mobile.adky.record.AdRecord;
import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.appconfig.AppConfig;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.utils.CodecUtil;
import cj.mobile.adky.utils.SignUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量上报请求（POST JSON body）。
 * 负责把 AdRecord 列表组装成签名 body 并以 GZIP 压缩上送。
 */
public final class BatchReportRequest extends BaseRequest {

    /**
     * May be null, in which case an empty data array is encoded and signed.
     */
    public final List items;
    /**
     * Read on every buildSignedBody call; when true each record's JSON gets "ofl": 1.
     */
    public boolean offlineFlag = false;
    public final int reportType;
    public final String appId;
    public final String signKey;

    public BatchReportRequest(int reportType, ArrayList recordList) {
        this.reportType = reportType;
        this.items = recordList;
        this.appId = AppContextHolder.getInstance().getAppId();
        this.signKey = AppContextHolder.getInstance().getSignKey();
    }

    @Override
    public final int getType() {
        return 6;
    }

    @Override
    public final JSONObject buildJsonBody() {
        // Both builders receive type 6 from getType.
        JSONObject jsonObj = DeviceInfoBuilder.buildDeviceInfo(getType());
        JSONObject jsonObj0 = DeviceInfoBuilder.buildExtraInfo(getType(), null);
        // A failure while filling leaves a partly built object, which is still returned.
        try {
            jsonObj.put("app_id", appId);                 // 应用 ID
            jsonObj.put("tcp_tk_da_type", reportType);   // 上报数据类型
            // 合并额外字段
            Iterator<String> keys = jsonObj0.keys();
            // Extra keys are put last, so a same-named key overwrites the device value, including
            // app_id or tcp_tk_da_type.
            while (keys.hasNext()) {
                String key = keys.next();
                jsonObj.put(key, jsonObj0.opt(key));
            }
        } catch (Throwable ignore) {
        }
        return jsonObj;
    }

    @Override
    public final byte[] getBodyBytes() {
        String bodyStr = buildSignedBody();
        byte[] compressedBytes = gzipCompress(bodyStr);
        return compressedBytes;
    }

    /**
     * 批量上报体：POST
     */
    @Override
    public final int getRequestMode() {
        return 1;
    }

    /**
     * 组装并签名 body 字符串（供 getBodyBytes 使用）
     */
    @Override
    public final String buildSignedBody() {
        JSONObject postJsonObj = new JSONObject();
        JSONObject jsonObj;
        // The common part is rebuilt on each call, not cached.
        String commonStr = buildJsonBody().toString();
        JSONArray dataArray = new JSONArray();
        if (items != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                // Every element must be an AdRecord; any other type throws ClassCastException,
                // which is not caught here.
                AdRecord item = (AdRecord) iterator.next();
                jsonObj = item.toJson();
                // 离线上报标识
                if (offlineFlag) {
                    try {
                        jsonObj.put("ofl", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dataArray.put(jsonObj);
            }
        }
        String dataStr = dataArray.toString();
        // Encoding runs after serialization, and the encoded strings, not the raw JSON, are both
        // signed and sent.
        commonStr = CodecUtil.encode(commonStr);
        dataStr = CodecUtil.encode(dataStr);
        String apiVerStr = "1.0";
        StringBuilder builder = new StringBuilder();
        // The sign key is prefixed with no separator, e.g. key K gives
        // "Kapi_ver=1.0&common=C&data=D"; this order must match the fields put below.
        builder.append(signKey);
        builder.append("api_ver=");
        builder.append(apiVerStr);
        builder.append("&common=");
        builder.append(commonStr);
        builder.append("&data=");
        builder.append(dataStr);
        String sign = SignUtil.sign(builder.toString());
        // 组装 Post body json
        try {
            postJsonObj.put("common", commonStr); // 公共部分
            postJsonObj.put("data", dataStr);     // 数据
            postJsonObj.put("api_ver", apiVerStr);// 接口版本
            postJsonObj.put("sign", sign);        // 签名值
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a put failed, the body lacks the fields after it.
        return postJsonObj.toString();
    }

    @Override
    public final String getUrl() {
        String ai = "";
        AppConfig bean = ConfigManager.getInstance().getBean();
        if (bean != null) {
            ai = bean.batchReportUrl;
        }
        // Covers both a null and an empty configured URL, falling back to the built-in default.
        if (TextUtils.isEmpty(ai)) {
            ai = "https://batch.report-host.example/v2/open/a_tk";
        }
        return ai;
    }
}
