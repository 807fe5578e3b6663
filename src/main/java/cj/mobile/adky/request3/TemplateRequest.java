package cj.mobile.adky.request3;

import android.text.TextUtils;

import cj.mobile.adky.adinfo.AdConfig2;
import cj.mobile.adky.adinfo.AdInfo;
import cj.mobile.adky.ad.AdUtils;
import cj.mobile.adky.utils.AppInfoUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * 纯模板 GET 请求。
 *
 * <h3>替换规则（{key} 占位符）</h3>
 * 请求持有一份 key-value 字典（replacements），url 中 {key} 会被逐一替换为对应的 value。
 * 占位符按 {@code \{key\}} 的正则匹配，key 区分大小写。
 */
public final class TemplateRequest extends BaseRequest {

    public final AdInfo adInfo;
    public String url = null;
    /**
     * 子类型常量，决定是否带 User-Agent 以及 isAvailable() 的判断
     */
    public final int adType;
    /**
     * 宏替换字典：key 为 {占位符名}（不含花括号），value 为替换字符串。
     */
    public final Map replacements;

    /**
     * 构造纯模板 GET 请求。
     *
     * <p>url 上的 {key} 占位符会与 {@code replacements} 字典逐条匹配替换。
     *
     * @param adType       子类型常量（参与 User-Agent 判断）
     * @param url          原始模板 URL（含 {key} 占位符）
     * @param adInfo       用于判断是否带 User-Agent 的 AdInfo
     * @param replacements {key: value} 替换字典；null 表示不做宏替换
     */
    public TemplateRequest(int adType, AdInfo adInfo, String url, LinkedHashMap replacements) {
        this.adType = adType;
        this.url = url;
        this.adInfo = adInfo;
        this.replacements = replacements;
    }

    @Override
    public final Map getHeaders() {
        // Null when adInfo is null. Otherwise a map, which stays empty unless the config enables
        // this adType and a user agent exists.
        Map fields = null;
        if (adInfo != null) {
            fields = new HashMap<>();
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

    /**
     * 模板 GET
     */
    @Override
    public final int getRequestMode() {
        return 2;
    }

    @Override
    public final byte[] getBodyBytes() {
        return new byte[0];
    }

    /**
     * The replaced result is written back into the url field, so later calls start from the
     * already substituted URL. Each key is used as part of a regular expression.
     */
    @Override
    public final String getUrl() {
        try {
            // A null map or an empty url returns url unchanged.
            if (replacements != null
                    && !TextUtils.isEmpty(url)) {
                Iterator<Map.Entry> iterator = replacements.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry next = iterator.next();
                    String key = (String) next.getKey();
                    String value = (String) next.getValue();
                    if (value == null) {
                        continue;
                    }
                    url = url.replaceAll("\\{" + key + "\\}", Matcher.quoteReplacement(value));
                }
            }
        } catch (Throwable ignore) {
        }
        return url;
    }

    /**
     * 子类型 8 / 9 对应的开关值为 2 时返回 false，其余情况返回 true。
     */
    public final boolean isAvailable() {
        // Defaults to true: no adInfo, no config, any other adType, or an exception all count as
        // available.
        boolean available = true;
        try {
            if (adInfo == null) {
                return true;
            }
            AdConfig2 config2 = adInfo.adConfig;
            if (config2 != null) {
                // For adType 8 and 9, only a switch value of exactly 2 disables the request.
                if (adType == 8) {
                    if (config2.type8Switch == 2) {
                        available = false;
                    }
                    return available;
                } else if (adType == 9) {
                    if (config2.type9Switch == 2) {
                        available = false;
                    }
                    return available;
                }
            }
        } catch (Throwable ignore) {
        }
        return available;
    }
}
