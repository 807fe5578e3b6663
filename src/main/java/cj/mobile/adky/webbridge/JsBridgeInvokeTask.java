/*
 * Runnable that calls the plugin method prepared by JsBridgeUrlHandler on the stored target,
 * passing the request itself and its argument JSON.
 */
package cj.mobile.adky.webbridge;

import android.text.TextUtils;

import cj.mobile.adky.reflect.InvokeTarget;

import java.lang.reflect.Method;

/** 通过反射调用 JS 桥插件方法的任务。 */
public final class JsBridgeInvokeTask implements Runnable {
    public final JsCallRequest request;

    public JsBridgeInvokeTask(JsCallRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {
            Object target = request.target;
            InvokeTarget bridgeMethod = request.bridgeMethod;
            // Without a resolved method or target, the call is skipped silently.
            if (bridgeMethod == null || target == null) {
                return;
            }
            String json = request.argsJson;
            // Null or empty arguments become "{}", so the plugin always receives a string.
            if (TextUtils.isEmpty(json)) {
                json = "{}";
            }
            Method method = bridgeMethod.method;
            if (method != null) {
                try {
                    // Argument order matches the (Object, String) signature used when the
                    // InvokeTarget was built; any exception from the call is swallowed.
                    method.invoke(target, new Object[]{request, json});
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } catch (Throwable e) {
        }
    }
}
