package cj.mobile.adky.request3;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.devinfo.DeviceInfoBuilder;
import cj.mobile.adky.net.RequestConfig;
import cj.mobile.adky.util.CodecUtil;
import cj.mobile.adky.util.SignUtil;

/**
 * SDK 请求基类：定义 URL、请求方式、请求头、请求体与 query 参数的构建逻辑。
 */
public abstract class BaseRequest {

    /**
     * 返回目标 URL。
     *
     * @return 完整 URL
     */
    public abstract String getUrl();

    /**
     * 获取当前请求的 type。
     * <p>默认返回 {@code 0}，子类按需重写。</p>
     *
     * @return 请求 type 值
     */
    public int getType() {
        return 0;
    }

    /**
     * 获取请求方式标识。
     *
     * @return 请求方式标识
     */
    public abstract int getRequestMode();

    /**
     * 额外上报字段列表，传给 {@link DeviceInfoBuilder#buildExtraInfo(int, java.util.List)}。
     *
     * @return 额外上报字段列表；默认 {@code null}
     */
    public List getExtraList() {
        return null;
    }

    /**
     * 获取请求配置。
     *
     * @return 请求配置对象；默认 {@code null}
     */
    public RequestConfig getConfig() {
        return null;
    }

    /**
     * 获取请求头。
     *
     * @return 请求头 Map；默认同时带 {@code Content-Type=application/json;charset=utf-8} 与
     * {@code Content-Encoding=gzip}
     */
    public Map getHeaders() {
        Map headers = new HashMap();
        headers.put("Content-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }

    /**
     * 构造 query 参数对象。
     *
     * @return query 参数 JSON 对象
     */
    public JSONObject buildQueryJson() {
        // Subclasses that override getType() or getExtraList() change the query without overriding
        // this method.
        return DeviceInfoBuilder.buildExtraInfo(getType(), getExtraList());
    }

    /**
     * 构造请求体（字节数组）。
     *
     * @return {@code buildSignedBody()} 的 UTF-8 字节；body 为空时返回空字节数组
     */
    public byte[] getBodyBytes() {
        // An empty body gives a zero-length array, never null.
        String body = buildSignedBody();
        if (TextUtils.isEmpty(body)) {
            return new byte[0];
        }
        try {
            return body.getBytes("utf-8");
        } catch (Throwable t) {
            // The fallback uses the platform default charset.
            return body.getBytes();
        }
    }

    /**
     * 对字符串做 GZIP 压缩（UTF-8 → GZIP）。
     *
     * @param json JSON 字符串（可为 null）
     * @return gzip 压缩后字节；{@code json} 为空返回 null
     */
    public static byte[] gzipCompress(String json) {
        // Null and "" both return null. Callers must handle null bytes.
        if (json != null && !json.isEmpty()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                GZIPOutputStream gos = new GZIPOutputStream(bos);
                gos.write(json.getBytes("utf-8"));
                // close() finishes the GZIP trailer. The stream must be closed before toByteArray,
                // otherwise the output is truncated.
                gos.close();
            } catch (Throwable t) {
            }
            return bos.toByteArray();
        }
        return null;
    }

    /**
     * 构造请求体 JSON 对象。
     *
     * @return 请求体 JSON 对象；默认返回当前设备基础信息
     */
    public JSONObject buildJsonBody() {
        return DeviceInfoBuilder.buildDeviceInfo(getType());
    }

    /**
     * 计算并返回最终请求体字符串。
     * <p>{@code p} / {@code p2} 分别为编码后的 body 与 query；按键名排序拼成
     * {@code k=v&k=v}，前置 appSecret 后计算 {@code sign}。</p>
     *
     * @return 请求体 JSON 字符串；失败返回空串
     */
    public String buildSignedBody() {
        try {
            HashMap par = new HashMap();
            // The body and the query are each serialized and then encoded on their own, into p and
            // p2.
            String p = CodecUtil.encodeParam(buildJsonBody().toString());
            String p2 = CodecUtil.encodeParam(buildQueryJson().toString());
            par.put("api_ver", "1.0");
            par.put("p", p);
            par.put("p2", p2);
            // The keys are sorted so the string being signed has a fixed order. With api_ver, p
            // and p2 it reads "api_ver=1.0&p=<p>&p2=<p2>".
            ArrayList sortedKeys = new ArrayList(par.size());
            sortedKeys.addAll(par.keySet());
            Collections.sort(sortedKeys);
            StringBuilder builder = new StringBuilder();
            for (String key : (ArrayList<String>) sortedKeys) {
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(key);
                builder.append("=");
                builder.append(par.get(key));
            }
            // sign is added after the string is built, so it is never part of its own input. The
            // secret goes in front with no separator.
            par.put("sign", SignUtil.sign(getAppSecret() + builder.toString()));
            Set keys = par.keySet();
            JSONObject jo = new JSONObject();
            try {
                for (String key : (Set<String>) keys) {
                    // Every value is written as a string, including api_ver.
                    jo.put(key, String.valueOf(par.get(key)));
                }
                return jo.toString();
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
                // On an out-of-memory error it requests GC and returns "", the same as any other
                // failure.
                System.gc();
                return "";
            }
        } catch (Throwable t) {
        }
        return "";
    }

    /**
     * 签名用 appSecret。
     *
     * @return app secret
     */
    public String getAppSecret() {
        return AppContextHolder.getInstance().getSecret();
    }

}
