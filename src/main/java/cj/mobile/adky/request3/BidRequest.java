/*
 * Builds the type-246 bid request. The constructor encodes the bid list, the ad setting and the
 * SDK extension into Base64 strings once. buildJsonBody assembles device info plus app, placement,
 * session and consent fields. buildSignedBody passes that body and the query from buildQueryJson
 * through CodecUtil.encodeParam into p and p2, then places them beside the stored strings in one
 * flat JSON object. Unlike the base class, it adds no api_ver or sign field, and it returns null
 * on failure. getUrl and getConfig choose the bid endpoint and tag the request as "bid".
 */
package cj.mobile.adky.request3;

import android.text.TextUtils;

import cj.mobile.adky.sdk.api.ADKYAdxSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.consent.ConsentState;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.devinfo.DeviceInfoBuilder;
import cj.mobile.adky.dl.DlRequestHelper;
import cj.mobile.adky.extinfo.ExtInfoCollector;
import cj.mobile.adky.misc.MiscInfo;
import cj.mobile.adky.model.AdRequestInfo;
import cj.mobile.adky.model.AppConfig;
import cj.mobile.adky.net.RequestConfig;
import cj.mobile.adky.urls.AdUrls;
import cj.mobile.adky.util.AppInfoUtils;
import cj.mobile.adky.util.CodecUtil;
import cj.mobile.adky.util.ExceptionLogger;

/**
 * 广告竞价请求（type=246）：
 * <ul>
 *   <li>请求体单独承载 {@code hb_list / request_id / hb_size / adx_ext / sdk_ext}</li>
 *   <li>body 含 {@code p_c}（广告位配置）字段</li>
 * </ul>
 */
public final class BidRequest extends BaseRequest {
    /**
     * base64(广告设置 JSON)
     */
    public String adxExt;
    /**
     * base64(json) 形式的 SDK 扩展串
     */
    public String sdkExt;
    /**
     * 请求 ID
     */
    public final String requestId;
    /**
     * 广告请求信息
     */
    public final AdRequestInfo adSetting;
    /**
     * base64(参与竞价的 JSON 数组)
     */
    public String hbList;

    /**
     * adxExt and sdkExt start as empty strings, so a failure inside the try leaves them empty
     * rather than null. hbList stays null if the failure happens before it is assigned. Steps run
     * in order: if adSetting is null, the toJsonString call throws, and adxExt and sdkExt both
     * remain empty.
     */
    public BidRequest(String requestId, AdRequestInfo adSetting, List extraList) {
        this.adxExt = "";
        this.sdkExt = "";
        this.requestId = requestId;
        this.adSetting = adSetting;
        try {
            JSONArray arr = new JSONArray();
            if (extraList != null) {
                // Each element must be a JSONObject. Any other element type throws
                // ClassCastException, which is swallowed, and hbList, adxExt and sdkExt then all
                // remain at their initial values.
                for (JSONObject item : (List<JSONObject>) extraList) {
                    arr.put(item);
                }
            }
            hbList = CodecUtil.toBase64(arr.toString().getBytes());
            adxExt = CodecUtil.toBase64(adSetting.toJsonString().getBytes());
            sdkExt = CodecUtil.toBase64(buildSdkExt().getBytes());
        } catch (Throwable t) {
        }
    }

    /**
     * 构建 SDK 扩展数据：由 {@link ExtInfoCollector} 写入。
     *
     * @return 扩展信息 JSON 字符串
     */
    public static String buildSdkExt() {
        // Starts from an empty object so that, if the collector throws, the result is whatever was
        // written before the failure, at least "{}".
        JSONObject exInfo = new JSONObject();
        try {
            ExtInfoCollector.getCollector(AppContextHolder.getInstance().getContext()).collect(exInfo);
        } catch (Throwable t) {
        }
        return exInfo.toString();
    }

    /**
     * 竞价 body：设备基础信息 + app/广告位/会话等业务字段。
     * <p>{@code is_s} 由 {@link ADKYAdxSetting#isAdxNetworkMode(String)} 以 plId 判定（true 时填 {@code 1}）。</p>
     */
    @Override
    public JSONObject buildJsonBody() {
        // If adSetting is null, plId falls back to "". The session lookup and the network-mode
        // check then run with the empty id.
        JSONObject jo = DeviceInfoBuilder.buildDeviceInfo(246);
        AdRequestInfo info = this.adSetting;
        String plId = info != null ? info.plId : "";
        try {
            jo.put("app_id", AppContextHolder.getInstance().getAppId());
            jo.put("pl_id", plId);
            jo.put("session_id", AppContextHolder.getInstance().getSessionId(plId));
            String syId = AppContextHolder.getInstance().getSyId();
            if (!TextUtils.isEmpty(syId)) {
                jo.put("sy_id", syId);
            }
            // bk_id：优先读缓存；缺失时本地生成、保存并记录异常日志
            String bkId = AppContextHolder.getInstance().getBkId();
            // A cached id is used as is. Otherwise a generated id is stored in the holder's bkId
            // field, logged under "exc_log"/"exc_bk", and sent in this request.
            if (!TextUtils.isEmpty(bkId)) {
                jo.put("bk_id", bkId);
            } else {
                String generated = AppContextHolder.getInstance().generateBkId();
                AppContextHolder holder = AppContextHolder.getInstance();
                holder.bkId = generated;
                ExceptionLogger.log(holder.context, "exc_log", "exc_bk", generated);
                jo.put("bk_id", generated);
            }
            jo.put("deny", AppInfoUtils.getDenyFlag(AppContextHolder.getInstance().getContext()));
            MiscInfo.getInstance();
            jo.put("misk_spt", -1);
            MiscInfo.getInstance();
            jo.put("misk_pt_det", "");
            DeviceInfoBuilder.fillWxData(jo);
            if (this.adSetting != null) {
                JSONObject ext = this.adSetting.extJson;
                if (ext != null) {
                    jo.put("p_c", ext);
                }
            }
            // is_s is added only when the check is true; otherwise the key is absent rather than
            // 0.
            if (ADKYAdxSetting.getInstance().isAdxNetworkMode(plId)) {
                jo.put("is_s", 1);
            }
            // coppa：coppaMode==2 且本地已授权时填 1，否则填 2；ccpa：ccpaMode==3 时填 1，否则填 2
            boolean coppaGranted = false;
            // The consent read has its own catch, so a failure there only leaves coppaGranted
            // false and does not abort the rest of the body.
            try {
                ConsentState cs = AppContextHolder.getInstance().consentState;
                if (cs != null) {
                    coppaGranted = cs.granted;
                }
            } catch (Throwable t) {
            }
            // appCfg is used without a null check. If getBean() returns null, the outer catch ends
            // the method early and the body lacks coppa, ccpa, bid_ver and any fields from
            // dlHelper.
            AppConfig appCfg = ConfigManager.getInstance().getBean();
            // Example: coppaMode 2 with consent granted gives 1, coppaMode 2 without consent gives
            // 2, and coppaMode 0 gives 2. For ccpa, mode 3 gives 1 and every other mode gives 2.
            int coppaVal = appCfg.coppaMode == 2 && coppaGranted ? 1 : 2;
            jo.put("coppa", coppaVal);
            int ccpaVal = appCfg.ccpaMode == 3 ? 1 : 2;
            jo.put("ccpa", ccpaVal);
            jo.put("bid_ver", 1);
            DlRequestHelper dlHelper = AppContextHolder.getInstance().getDlRequestHelper();
            if (dlHelper != null) {
                dlHelper.fillRequestDataForDl(jo);
            }
        } catch (Throwable t) {
        }
        return jo;
    }

    /**
     * 竞价 query 额外上报字段。
     */
    @Override
    public List getExtraList() {
        // The query lists the single extra field "anti"; buildQueryJson passes this list to
        // buildExtraInfo.
        ArrayList result = new ArrayList();
        result.add("anti");
        return result;
    }

    /**
     * Makes the same call the base implementation would make with this class's type 246 and extra
     * list.
     */
    @Override
    public JSONObject buildQueryJson() {
        return DeviceInfoBuilder.buildExtraInfo(246, getExtraList());
    }

    /**
     * 竞价请求体：
     * <ul>
     *   <li>{@code p} / {@code p2} — 编码后的 body / query</li>
     *   <li>{@code hb_list} / {@code request_id} / {@code adx_ext}；{@code hb_size>0} 时再加 {@code hb_size}</li>
     *   <li>{@code ex_pkg} / {@code debug} / {@code sdk_ext} — 按条件追加</li>
     * </ul>
     *
     * @return 竞价请求体 JSON 字符串；失败返回 {@code null}
     */
    @Override
    public String buildSignedBody() {
        // Body, query and encoding are built outside any try, so an exception thrown at this stage
        // reaches the caller instead of yielding null.
        String body = buildJsonBody().toString();
        String query = buildQueryJson().toString();
        HashMap par2 = new HashMap();
        String p = CodecUtil.encodeParam(body);
        String p2 = CodecUtil.encodeParam(query);
        par2.put("p", p);
        par2.put("p2", p2);
        par2.put("hb_list", hbList);
        par2.put("request_id", requestId);
        AdRequestInfo lhbInfo = this.adSetting;
        // hb_size is sent only for a positive size, for example 3 gives hb_size=3 as a number. A
        // zero or negative size, or a null adSetting, omits it.
        int hbSize = lhbInfo != null ? lhbInfo.hbSize : 0;
        if (hbSize > 0) {
            par2.put("hb_size", hbSize);
        }
        par2.put("adx_ext", adxExt);
        // When a package JSON is present, it is encoded the same way as p and p2.
        if (AppContextHolder.getInstance().extPkgInfo.pkgJson != null) {
            par2.put("ex_pkg", CodecUtil.encodeParam(AppContextHolder.getInstance().extPkgInfo.pkgJson.toString()));
        }
        // debug=1 is sent only after initialization and with debug mode on.
        if (AppContextHolder.getInstance().isInitialized() && AppContextHolder.getInstance().debugMode) {
            par2.put("debug", 1);
        }
        // If the constructor failed before building sdkExt, it is empty and sdk_ext is left out.
        if (!TextUtils.isEmpty(sdkExt)) {
            par2.put("sdk_ext", sdkExt);
        }
        // Values are copied without String.valueOf, so hb_size and debug stay numbers. A null
        // value, such as hbList after a failed constructor or a null requestId, makes org.json
        // drop that key.
        Set keys = par2.keySet();
        JSONObject jo = new JSONObject();
        try {
            for (String key : (Set<String>) keys) {
                jo.put(key, par2.get(key));
            }
            return jo.toString();
        } catch (Exception e) {
        } catch (OutOfMemoryError oom) {
            System.gc();
        }
        // When this returns null, the inherited getBodyBytes treats it as empty and sends an empty
        // byte array.
        return null;
    }

    /**
     * 竞价请求目标 URL：读配置中的 {@code bidUrl}，为空时用默认地址。
     *
     * @return 竞价接口完整 URL
     */
    @Override
    public String getUrl() {
        // Falls back to the built-in address when the config, its adUrls or bidUrl is null or
        // empty.
        AppConfig cfg = ConfigManager.getInstance().getBean();
        AdUrls urls = cfg != null ? cfg.adUrls : null;
        String bidUrl = urls != null ? urls.bidUrl : "";
        return TextUtils.isEmpty(bidUrl) ? "https://adx-bj.adservice.example/bid" : bidUrl;
    }

    @Override
    public RequestConfig getConfig() {
        // Only the type is set; the other RequestConfig fields keep their defaults.
        RequestConfig config = new RequestConfig();
        config.type = "bid";
        return config;
    }

    @Override
    public int getType() {
        // This matches the literal 246 passed to buildDeviceInfo and buildExtraInfo above.
        return 246;
    }

    @Override
    public int getRequestMode() {
        return 1;
    }
}
