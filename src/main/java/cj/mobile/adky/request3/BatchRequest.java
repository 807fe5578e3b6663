package cj.mobile.adky.request3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.devinfo.DeviceInfoBuilder;
import cj.mobile.adky.model.AppConfig;

/**
 * 批量上报请求（type=4）。
 * <p>目标地址：由 {@link ConfigManager} 配置中的 {@code reportUrl} 决定；
 * 若 {@code reportUrl} 为空，回退到默认地址。</p>
 * <p>数据体：{@code app_id} + JSON 数组字段 {@code data}。</p>
 */
public final class BatchRequest extends BaseRequest {
    /**
     * 默认 {@code reportUrl}。
     */
    private static final String DEFAULT_REPORT_URL =
            "https://da.adservice.example/v1/open/da";
    /**
     * 写入 query 字段 {@code tcp_tk_da_type} 的值
     */
    public final int type;
    /**
     * JSON 字符串列表
     */
    public final List dataList;

    /**
     * The type argument only goes into the query as tcp_tk_da_type. getType() stays 4 whatever
     * value is passed here.
     */
    public BatchRequest(int type, ArrayList dataList) {
        this.type = type;
        this.dataList = dataList;
    }

    @Override
    public int getType() {
        // This is fixed, unlike the type field. Both buildJsonBody and buildQueryJson also pass 4
        // directly.
        return 4;
    }

    @Override
    public int getRequestMode() {
        return 1;
    }

    /**
     * 目标地址：{@code reportUrl} 优先，空则回退默认地址。
     *
     * @return 完整 POST 地址（永不为空）
     */
    @Override
    public String getUrl() {
        AppConfig cfg = ConfigManager.getInstance().getBean();
        String reportUrl = cfg != null ? cfg.reportUrl : "";
        return TextUtils.isEmpty(reportUrl) ? DEFAULT_REPORT_URL : reportUrl;
    }

    /**
     * Body 序列化后整体 GZIP 压缩。
     *
     * @return GZIP 后的字节数组（{@link #buildSignedBody()} 为空时返回 null）
     */
    @Override
    public byte[] getBodyBytes() {
        // If buildSignedBody fails it returns "", and gzipCompress then returns null rather than
        // an empty array, unlike the base class.
        return gzipCompress(buildSignedBody());
    }

    /**
     * 请求 body：app_id + data 数组（每个字符串解析为 JSON 对象）。
     *
     * @return 批量请求 JSON 对象
     */
    @Override
    public JSONObject buildJsonBody() {
        // The JSON object is built before the try block, so it is returned even when filling it
        // fails.
        JSONObject jo = DeviceInfoBuilder.buildDeviceInfo(4);
        try {
            jo.put("app_id", AppContextHolder.getInstance().getAppId());
            JSONArray arr = new JSONArray();
            // A null or empty list still produces an empty "data" array, as long as nothing
            // earlier throws.
            if (dataList != null && !dataList.isEmpty()) {
                // Each element is cast to String. An element of another type, or a string that is
                // not valid JSON, throws here. The catch below then leaves "data" unset, so the
                // whole array is dropped, not just that item.
                for (String str : (List<String>) dataList) {
                    if (!TextUtils.isEmpty(str)) {
                        arr.put(new JSONObject(str));
                    }
                }
            }
            jo.put("data", arr);
        } catch (Throwable t) {
        }
        return jo;
    }

    /**
     * 在基础字段上追加 {@code tcp_tk_da_type}。
     *
     * @return query 参数 JSON 对象
     */
    @Override
    public JSONObject buildQueryJson() {
        // Passes a null extra list directly instead of calling getExtraList().
        JSONObject jo = DeviceInfoBuilder.buildExtraInfo(4, null);
        try {
            jo.put("tcp_tk_da_type", type);
        } catch (Throwable t) {
        }
        return jo;
    }
}
