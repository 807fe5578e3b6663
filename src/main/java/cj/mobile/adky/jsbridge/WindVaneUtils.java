/*
 * Fires events into a WebView's JavaScript by loading a javascript: URL that calls
 * window.WindVane.fireEvent with an event name and a data string. sendVersion packs the API
 * version into Base64-encoded JSON and fires it under the version event, falling back to empty
 * data if building it fails.
 */
package cj.mobile.adky.jsbridge;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import cj.mobile.adky.js.JsConstants;
import cj.mobile.adky.sdk.basead.express.web.BaseWebView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.json.JSONObject;

public abstract class WindVaneUtils {
    public WindVaneUtils() {
    }

    public static void fireEvent(WebView view, String event, String data) {
        String script;
        // Empty data is sent as an empty string literal. Non-empty data is escaped first, but the
        // event name is inserted into the script as given.
        if (TextUtils.isEmpty(data)) {
            script = String.format("javascript:window.WindVane.fireEvent('%s', '');", event);
        } else {
            script = String.format("javascript:window.WindVane.fireEvent('%s','%s');", event, WebViewUtils.escape(data));
        }

        // A null view does nothing, a destroyed BaseWebView is skipped, and any failure while
        // loading the script is printed instead of thrown.
        if (view != null) {
            if (!(view instanceof BaseWebView)) {
                try {
                    view.loadUrl(script);
                    VdsAgent.loadUrl((View) view, script);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                if (((BaseWebView) view).isDestroyed()) {
                    return;
                }

                try {
                    view.loadUrl(script);
                    VdsAgent.loadUrl((View) view, script);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void sendVersion(WebView view) {
        try {
            JSONObject json = new JSONObject();
            json.put("api_version", "1.0.0");
            // Flag 2 is Base64.NO_WRAP, which keeps the encoding on one line so it fits inside the
            // quoted script argument; the JSON encoded is {"api_version":"1.0.0"}.
            String encoded = Base64.encodeToString(json.toString().getBytes(), 2);
            fireEvent(view, JsConstants.VERSION_EVENT, encoded);
        } catch (Exception e) {
            fireEvent(view, JsConstants.VERSION_EVENT, "");
        } catch (Throwable e) {
            fireEvent(view, JsConstants.VERSION_EVENT, "");
        }

    }
}
