/*
 * Extends WebView so page script and native code can call each other. init exposes a JsInterface
 * object under JS_OBJECT and installs BridgeClient as the real WebViewClient; setWebViewClient
 * only records the caller's client, and BridgeClient forwards to it. A page call arrives off the
 * main thread, is posted to the main thread, looked up in the functions map by name, run, and
 * answered by building a JSON object and evaluating the page's named callback. Script evaluation
 * from any thread is moved to the main thread first.
 */
package com.draterio.app.web.bljsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.sonic.sdk.SonicSession;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a JS bridge. Native code registers functions by name; the page calls one with
 * {@code window.bljsbridge.call(name, paramsJson, callbackName)} and gets the answer through
 * {@code callbackName({"status": ..., "data": ...})}. URL listeners can take over link loads.
 */
public class BridgeWebView extends WebView {

    public static final String JS_OBJECT = "bljsbridge";
    private static final String TAG = "BridgeWebView";

    /**
     * Maps a name to its native function; dispatch reads it on the main thread, because
     * JsInterface posts every page call there.
     */
    private final Map<String, INativeCallBack> functions = new HashMap<>();
    private final List<OnUrlChangeListener> urlChangeListeners = new ArrayList<>();
    /**
     * Moves page calls and script evaluation onto the main thread, where WebView methods must run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The client given to setWebViewClient; while it is null, BridgeClient returns false or null
     * and does nothing else.
     */
    private WebViewClient userClient;
    private SonicSession sonicSession;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_OBJECT);
        // super is required here: the overridden setWebViewClient only stores a client and would
        // never install the bridge client.
        super.setWebViewClient(new BridgeClient());
    }

    /**
     * Registers (or replaces) the native function the page calls by this name.
     */
    public void registerFunction(String name, INativeCallBack callBack) {
        if (!TextUtils.isEmpty(name)) {
            functions.put(name, callBack);
        }
    }

    /**
     * Adds a listener asked first about every link the page opens and every page start.
     */
    public void registerOnUrlChangeListener(OnUrlChangeListener listener) {
        if (listener != null) {
            urlChangeListeners.add(listener);
        }
    }

    /**
     * Calls a function of the page (e.g. "window.currentPageReload") with no arguments, if the page
     * has it.
     */
    public void callJs(String function) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        // The typeof guard turns a missing page function into a no-op instead of a script error,
        // e.g. "f" becomes (typeof f === 'function') && f();
        runJs("(typeof " + function + " === 'function') && " + function + "();");
    }

    /**
     * The Sonic session the page is loaded through (kept with the view, may be null).
     */
    public void setSonicSession(SonicSession sonicSession) {
        this.sonicSession = sonicSession;
    }

    /**
     * The client still gets every call; the bridge's URL listeners are asked first.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Stores the client without installing it, so BridgeClient stays the WebView's real client
        // and can ask the URL listeners first.
        this.userClient = client;
    }

    /**
     * Runs a native function as the page asked and answers through its callback. Unknown names get
     * a "fail" answer.
     */
    void dispatch(String method, String params, String callBackName) {
        INativeCallBack callBack = functions.get(method);
        // The answer path handed to the native function; it may answer later or from another
        // thread, since runJs posts to the main thread.
        IJSCallFunction answer = this::answer;
        if (callBack == null) {
            JSEntity entity = new JSEntity();
            entity.status = "fail";
            JSONObject data = new JSONObject();
            try {
                data.put("msg", "no native function " + method);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            entity.data = data.toString();
            answer(entity, callBackName);
            return;
        }
        try {
            // An exception the function throws is logged and becomes a fail answer with null data,
            // so the page callback still runs.
            callBack.onCall(method, params, callBackName, answer);
        } catch (Exception e) {
            Log.e(TAG, "native function " + method + " failed", e);
            JSEntity entity = new JSEntity();
            entity.status = "fail";
            answer(entity, callBackName);
        }
    }

    private void answer(JSEntity entity, String callBackName) {
        // No callback name means the page wants no answer, so nothing is evaluated.
        if (TextUtils.isEmpty(callBackName) || entity == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", entity.status);
            // data is nested as real JSON when it parses to an object or array, so the page gets
            // e.g. {"status":"fail","data":{"msg":"..."}} rather than an escaped string.
            result.put("data", parseData(entity.data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSONObject text is a valid JavaScript literal, so it is passed as the argument
        // directly.
        runJs("(typeof " + callBackName + " === 'function') && " + callBackName + "(" + result + ");");
    }

    private static Object parseData(String data) {
        if (data == null) {
            return JSONObject.NULL;
        }
        try {
            Object value = new JSONTokener(data).nextValue();
            // Numbers, booleans and bare words parse too, but keep their original text, e.g. data
            // "42" gives the string "42", not the number.
            return value instanceof JSONObject || value instanceof org.json.JSONArray ? value : data;
        } catch (JSONException e) {
            return data;
        }
    }

    private void runJs(String script) {
        Runnable run = () -> evaluateJavascript(script, null);
        // evaluateJavascript must run on the UI thread; calls already there run at once, others
        // are posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    private class JsInterface {
        @JavascriptInterface
        public void call(String method, String params, String callBackName) {
            // WebView calls JavascriptInterface methods off the main thread; posting keeps
            // dispatch, the functions map and the answers on the main thread.
            mainHandler.post(() -> dispatch(method, params, callBackName));
        }
    }

    private boolean urlTaken(String url) {
        for (OnUrlChangeListener listener : urlChangeListeners) {
            // The first listener that returns true takes the URL; later listeners are not asked,
            // and the WebView does not load it.
            if (listener.onChangeUrl(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the URL listeners, then passes every call on to the client the page set.
     */
    private class BridgeClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (urlTaken(request.getUrl().toString())) {
                return true;
            }
            // Without a user client, false lets the WebView load the URL itself.
            return userClient != null && userClient.shouldOverrideUrlLoading(view, request);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (urlTaken(url)) {
                return true;
            }
            return userClient != null && userClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every listener hears each page start, unlike link loads, where the first listener
            // that takes the URL ends the loop.
            for (OnUrlChangeListener listener : urlChangeListeners) {
                listener.onPageStarted(url);
            }
            if (userClient != null) {
                userClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (userClient != null) {
                userClient.onPageFinished(view, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // null lets the WebView fetch the resource normally.
            return userClient != null ? userClient.shouldInterceptRequest(view, request) : null;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (userClient != null) {
                userClient.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (userClient != null) {
                userClient.onReceivedHttpError(view, request, errorResponse);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (userClient != null) {
                userClient.onReceivedSslError(view, handler, error);
            } else {
                // Without a client, the load that hit the SSL error is cancelled, as the
                // WebViewClient default does.
                handler.cancel();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (userClient != null) {
                userClient.onLoadResource(view, url);
            }
        }
    }
}
