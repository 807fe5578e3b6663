/*
 * Turns an atwt URL from the page into a JsCallRequest and finds the named plugin object on the
 * WebView. It then resolves the named method with an (Object, String) signature and queues a
 * JsBridgeInvokeTask on TaskExecutor. parseUrl fills in the names and arguments, handleUrl decodes
 * the arguments and adds bridgeMethod and target, and the task uses both later. Any failure along
 * the way ends the call with no result and no error raised.
 */
package cj.mobile.adky.webbridge;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.adky.codec.CodecUtil;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.reflect.InvokeException;
import cj.mobile.adky.reflect.InvokeTarget;
import cj.mobile.adky.sdk.basead.webtemplet.WTWebView;
import cj.mobile.adky.sdk.basead.webtemplet.adformat.WTCommonJSBridgePlugin;
import cj.mobile.adky.task.TaskExecutor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JS → Java 桥接的入口。
 *
 * {@link WTWebView} 内页面发出的 atwt URL 由本类解析出插件名、方法名和参数，组装成
 * {@link JsCallRequest}，再经 {@link TaskExecutor} 投递任务，反射调用 {@link WTCommonJSBridgePlugin} 插件的方法。
 */
public final class JsBridgeUrlHandler {

    /**
     * Application context of the WebView, or the holder's context when the WebView is null; its
     * class loader resolves plugin classes.
     */
    public final Context context;
    public final WTWebView webView;
    /**
     * Public and replaceable; parseUrl reads groups 1 to 3 and 5 with the meanings they have in
     * URL_PATTERN.
     */
    public Pattern urlPattern = AtwtUrlHelper.URL_PATTERN;

    public JsBridgeUrlHandler(WTWebView webView) {
        this.context = (webView != null ? webView.getContext().getApplicationContext()
                : AppContextHolder.getInstance().getContext());
        this.webView = webView;
    }

    /** 处理 atwt URL，反射调用对应插件的方法。 */
    public void handleUrl(String url) {
        if (TextUtils.isEmpty(url)) return;

        JsCallRequest request = parseUrl(url);
        if (request == null) return;

        // Arguments are decoded before the task sees them; the raw value is null when the URL had
        // no query part.
        request.argsJson = CodecUtil.decode(request.argsJson);

        Object pluginInstance = null;
        if (request.webView != null) {
            pluginInstance = request.webView.getJsObject(request.pluginName);
        }
        if (pluginInstance == null) {
            return;
        }
        try {
            ClassLoader loader = context.getClassLoader();
            String className = pluginInstance.getClass().getName();
            Class<?> clazz;
            try {
                // Loads the plugin's class by name through the application class loader. A failure
                // is wrapped in InvokeException, then swallowed by the outer catch.
                clazz = loader.loadClass(className);
            } catch (Exception e) {
                throw new InvokeException(e);
            }
            InvokeTarget bridgeMethod = new InvokeTarget(
                    clazz,
                    request.methodName,
                    new Class[]{Object.class, String.class}
            );
            // Only WTCommonJSBridgePlugin objects are queued; any other plugin type is ignored.
            if (pluginInstance instanceof WTCommonJSBridgePlugin) {
                request.bridgeMethod = bridgeMethod;
                request.target = pluginInstance;
                TaskExecutor.getInstance().execute(new JsBridgeInvokeTask(request));
            }
        } catch (Throwable t) {
        }
    }

    /** 解析 atwt URL；不匹配时返回 null。 */
    private JsCallRequest parseUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        Matcher m = urlPattern.matcher(url);
        if (!m.matches()) return null;

        JsCallRequest req = new JsCallRequest();
        int groupCount = m.groupCount();
        // groupCount() counts the groups in the pattern, not the matched ones, so with URL_PATTERN
        // it is 5 and both branches run. group(5) is null when the URL has no "?".
        if (groupCount >= 5) {
            req.argsJson = m.group(5);
        }
        if (groupCount >= 3) {
            req.pluginName = m.group(1);
            req.requestUrl = m.group(2);
            req.methodName = m.group(3);
            req.webView = webView;
            return req;
        }
        return null;
    }
}
