/*
 * Parses a JSON object from the ad config that maps URL fragments to URLs. On each call, it loads
 * the URL for every fragment that the page URL contains. Each fragment fires at most once per
 * loader, tracked in loadedKeys.
 */
package cj.mobile.adky.web;

import android.view.View;
import android.webkit.WebView;

import cj.mobile.adky.model.AdConfig;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 按配置加载链接：当前页面 URL 包含配置中的 Key 时加载对应的链接。
 */
public final class ScriptUrlLoader {

    public final JSONObject config;
    /**
     * Holds keys that have already fired, each mapped to TRUE; only the presence of a key matters.
     */
    public final HashMap loadedKeys = new HashMap(3);

    /**
     * 解析广告内容下发的链接配置 JSON。
     */
    public ScriptUrlLoader(AdConfig record) {
        JSONObject parsed = null;
        try {
            // A null record or an unparseable string leaves config null, which makes
            // loadMatchedUrls do nothing.
            parsed = record == null ? null : new JSONObject(record.getInjectConfig());
        } catch (Throwable ignored) {
        }
        this.config = parsed;
    }

    /**
     * 加载命中当前 URL 的链接，每个 Key 仅触发一次。
     */
    public void loadMatchedUrls(WebView webView, String url) {
        if (config == null) {
            return;
        }
        try {
            Iterator<String> iterator = config.keys();
            while (iterator.hasNext()) {
                String scriptUrl = iterator.next();
                // With a key "/pay", any page URL containing "/pay" fires its value once. Later
                // matching pages skip it, and a null page URL matches nothing.
                if (scriptUrl == null || url == null || !url.contains(scriptUrl) || loadedKeys.get(scriptUrl) != null) {
                    continue;
                }
                // The key is marked before loading, so a failed loadUrl is not retried. Any
                // exception ends the loop and skips the remaining keys.
                loadedKeys.put(scriptUrl, Boolean.TRUE);
                String value = config.optString(scriptUrl);
                webView.loadUrl(value);
                VdsAgent.loadUrl((View) webView, value);
            }
        } catch (Throwable ignored) {
        }
    }
}
