/*
 * Turns a tracking URL into a POST event report. The constructor picks URL 1 to 9 from
 * AdUrlProvider by type, runs it through resolveUrl, and splits it into a query-free target
 * address and a JSON object of re-encoded query parameters plus req_id. Each getBodyBytes call
 * stamps a fresh t field into that shared object before GZIP-compressing it.
 */
package cj.mobile.adky.request3;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

import cj.mobile.adky.track.AdUrlProvider;

/**
 * 事件上报请求。
 * <p>流程：按 type 从 {@link AdUrlProvider} 取出对应 url 并解析，
 * 去掉 query 后作为目标地址；query 参数（URL 编码）+ {@code req_id} 组成 body 的 JSONObject，
 * 发送时 GZIP 压缩。</p>
 */
public final class ParamsRequest extends BaseRequest {
    /**
     * 目标地址（scheme + authority + path，不含 query）
     */
    public String url;
    /**
     * GZIP 前的 JSONObject（含 req_id）
     */
    public JSONObject params;

    /**
     * Any other type, or an empty URL, returns early and leaves url and params null. getUrl then
     * returns null and getBodyBytes returns an empty array.
     */
    public ParamsRequest(int type, AdUrlProvider reqData, String reqId) {
        try {
            String origUrl = "";
            switch (type) {
                case 1:
                    origUrl = reqData.getUrl1();
                    break;
                case 2:
                    origUrl = reqData.getUrl2();
                    break;
                case 3:
                    origUrl = reqData.getUrl3();
                    break;
                case 4:
                    origUrl = reqData.getUrl4();
                    break;
                case 5:
                    origUrl = reqData.getUrl5();
                    break;
                case 6:
                    origUrl = reqData.getUrl6();
                    break;
                case 7:
                    origUrl = reqData.getUrl7();
                    break;
                case 8:
                    origUrl = reqData.getUrl8();
                    break;
                case 9:
                    origUrl = reqData.getUrl9();
                    break;
                default:
                    break;
            }
            if (TextUtils.isEmpty(origUrl)) {
                return;
            }
            Uri uri = Uri.parse(reqData.resolveUrl(origUrl));
            this.url = uri.getScheme()
                    + "://"
                    + uri.getAuthority()
                    + uri.getPath();
            this.params = new JSONObject();
            for (String key : uri.getQueryParameterNames()) {
                // getQueryParameter decodes the value and keeps only the first value of a repeated
                // key; URLEncoder.encode then form-encodes it again.
                this.params.put(key, URLEncoder.encode(uri.getQueryParameter(key)));
            }
            // req_id is written last, so it replaces a query parameter of the same name.
            this.params.put("req_id", reqId);
        } catch (Throwable t) {
        }
    }

    @Override
    public int getRequestMode() {
        return 1;
    }

    /**
     * 对 {@link #params} 写入当前时间戳 {@code t} 字段，再转为 GZIP 字节返回。
     *
     * @return GZIP 压缩后的字节数组；{@code params} 为 null 返回空字节
     */
    @Override
    public byte[] getBodyBytes() {
        JSONObject params = this.params;
        if (params != null) {
            try {
                // This mutates the stored params object, so each call overwrites t with a new
                // time, and getParams afterwards includes it.
                params.put("t", String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
            }
            return gzipCompress(this.params.toString());
        }
        return new byte[0];
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    /**
     * @return params JSONObject（含 req_id）
     */
    public JSONObject getParams() {
        return this.params;
    }
}
