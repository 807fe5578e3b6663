/*
 * Keeps a static map from plugin name to JS bridge plugin class, shared by all instances. Each
 * constructor call runs registerPlugins again, which puts the same four entries back into the map.
 */
package cj.mobile.adky.webbridge;

import cj.mobile.adky.sdk.basead.webtemplet.WTWebView;
import cj.mobile.adky.sdk.basead.webtemplet.adformat.WTCommonJSBridgePlugin;
import cj.mobile.adky.sdk.basead.webtemplet.adformat.intestitial.WTScreenJSBridgePlugin;
import cj.mobile.adky.sdk.basead.webtemplet.adformat.splash.WTSplashJSBridgePlugin;

import java.util.HashMap;

/**
 * 按名称登记各广告形式对应的 JS 桥插件类。
 */
public final class JsBridgePluginRegistry {

    /**
     * Public and non-final, so it can be replaced or set to null; registerPlugins recreates it
     * when it is null before each put.
     */
    public static HashMap<String, Class> plugins = new HashMap();

    public final WTWebView webView;

    public JsBridgePluginRegistry(WTWebView webView) {
        this.webView = webView;
        registerPlugins();
    }

    public static void registerPlugins() {
        if (plugins == null) {
            plugins = new HashMap<String, Class>();
        }
        plugins.put("common", WTCommonJSBridgePlugin.class);
        if (plugins == null) {
            plugins = new HashMap<String, Class>();
        }
        plugins.put("splash", WTSplashJSBridgePlugin.class);
        if (plugins == null) {
            plugins = new HashMap<String, Class>();
        }
        // "inter" and "reward" both map to WTScreenJSBridgePlugin.
        plugins.put("inter", WTScreenJSBridgePlugin.class);
        if (plugins == null) {
            plugins = new HashMap<String, Class>();
        }
        plugins.put("reward", WTScreenJSBridgePlugin.class);
    }

}
