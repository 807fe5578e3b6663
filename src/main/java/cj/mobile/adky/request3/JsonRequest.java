package cj.mobile.adky.request3;

import android.text.TextUtils;

import cj.mobile.adky.adinfo.AdInfo;
import cj.mobile.adky.adinfo.AdConfig2;
import cj.mobile.adky.ad.AdUtils;
import cj.mobile.adky.adurl.AdUrls;
import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.appconfig.AppConfig;
import cj.mobile.adky.utils.AppInfoUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON body POST 请求。
 */
public final class JsonRequest extends BaseRequest {

    public final JSONObject body;
    public final int adType;
    public final AdInfo adInfo;

    /**
     * 构造 JSON body POST 请求。
     *
     * <p>jsonStr 顶层字段 + fields 中的附加字段合并后用 GZIP 压缩上传。
     *
     * @param adType  子类型常量（用于判断是否带 UA）
     * @param adInfo  关联 AdInfo，用于判断是否带 UA
     * @param jsonStr 顶层数据 JSON 字符串
     * @param fields  附加字段
     */
    public JsonRequest(int adType, AdInfo adInfo, String jsonStr, LinkedHashMap fields) {
        this.adType = adType;
        this.adInfo = adInfo;
        // body stays null if jsonStr is empty or does not parse. An exception while merging also
        // leaves body null, even after jsonStr has parsed; a null fields map adds nothing.
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonObject = new JSONObject(jsonStr);
                // Entries from fields are put after the parsed JSON, so a key present in both
                // takes the value from fields.
                if (fields != null) {
                    Iterator<Map.Entry> iterator = fields.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry next = iterator.next();
                        String string = (String) next.getKey();
                        Object object = next.getValue();
                        jsonObject.put(string, object);
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        body = jsonObject;
    }

    @Override
    public final Map getHeaders() {
        // Unlike the GET requests, this starts from the base headers and adds User-Agent to them.
        Map fields = super.getHeaders();
        // 有广告对象就走广告逻辑
        if (adInfo != null) {
            AdConfig2 config2 = adInfo.adConfig;
            if (config2 != null && AdUtils.isEnabledFor(config2, adType)) {
                String id = AppInfoUtils.getUserAgent();
                if (!TextUtils.isEmpty(id)) {
                    fields.put("User-Agent", id);
                }
            }
        }
        return fields;
    }

    @Override
    public final int getRequestMode() {
        return 1;
    }

    /**
     * JSON body POST
     */
    @Override
    public final byte[] getBodyBytes() {
        // The JSON text is always sent GZIP compressed. A missing body is sent as an empty JSON object.
        String s = body != null ? body.toString() : new JSONObject().toString();
        return gzipCompress(s);
    }

    @Override
    public final String getUrl() {
        // The configured adxReportUrl is used when it is set. A missing config or an empty value
        // falls back to the built-in address.
        String ak = "";
        AppConfig bean = ConfigManager.getInstance().getBean();
        if (bean != null) {
            AdUrls cu = bean.adUrls;
            if (cu != null) {
                ak = cu.adxReportUrl;
            }
        }
        if (TextUtils.isEmpty(ak)) {
            ak = "https://adx.report-host.example/v1";
        }
        return ak;
    }
}
