/*
 * Mutable holder for one JS-to-Java call, filled in two stages. parseUrl sets the WebView, names
 * and arguments, then handleUrl adds bridgeMethod and target before JsBridgeInvokeTask reads them.
 */
package cj.mobile.adky.webbridge;

import cj.mobile.adky.reflect.InvokeTarget;
import cj.mobile.adky.sdk.basead.webtemplet.WTWebView;

/** JS → Java 调用请求载体。 */
public final class JsCallRequest {
    public WTWebView webView;
    public String pluginName;
    public String requestUrl;
    public String methodName;
    public String argsJson;
    public InvokeTarget bridgeMethod;
    public Object target;
}
