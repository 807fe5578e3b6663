/*
 * Shows a dynamic ad's HTML in a transparent, non-clickable frame, using a web view that fills the
 * frame, and passes lifecycle calls from its host to that web view. loadDynamicAdm destroys any
 * earlier web view before building a new one. It attaches a JavaScript bridge named adBridge that
 * wraps the caller's callback, then loads the markup as HTML. Any failure is logged, reported and
 * passed to the callback through notifyError. pause and resume forward to the current web view,
 * and cleanup destroys it and empties the frame.
 */
package cj.mobile.blk.base.dynamicadm;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cj.mobile.ads.AdWebView;
import cj.mobile.ads.DynamicAdmData;
import cj.mobile.ads.ErrorReporter;
import cj.mobile.ads.Logger;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class DynamicAdmContentView extends FrameLayout {
    public AdWebView webView;
    /**
     * Bound to the main looper; notifyError uses it to move callbacks off background threads.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DynamicAdmContentView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(false);
        setFocusable(false);
    }

    public void loadDynamicAdm(DynamicAdmData combData, DynamicAdmBridge.Callback callback) {
        try {
            if (combData == null || TextUtils.isEmpty(combData.dynamicAdm)) {
                notifyError(callback, "dynamic_adm is empty");
                return;
            }
            // Releases the web view from an earlier call before the field is replaced, so only the
            // newest one is tracked.
            destroyWebView();
            webView = new AdWebView(getContext());
            webView.setBackgroundColor(0);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            webView.setWebViewClient(new WebViewClient());
            WebChromeClient chromeClient = new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    if (Logger.debugEnabled && consoleMessage != null) {
                        Logger.d("DynamicAdmContentView console: " + consoleMessage.message());
                    }
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    VdsAgent.onProgressChangedStart(view, newProgress);
                    super.onProgressChanged(view, newProgress);
                    VdsAgent.onProgressChangedEnd(view, newProgress);
                }
            };
            webView.setWebChromeClient(chromeClient);
            VdsAgent.setWebChromeClient((WebView) webView, chromeClient);
            // Page scripts reach the bridge as adBridge; it wraps the same callback that receives
            // load errors here.
            webView.addJavascriptInterface(new DynamicAdmBridge(callback), "adBridge");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView(webView, layoutParams);
            Logger.d("DynamicAdmContentView load dynamic_adm, creative_type=" + combData.creativeType);
            webView.loadDataWithBaseURL(null, combData.dynamicAdm, "text/html", "UTF-8", null);
            // Gives VdsAgent the same arguments as the load just made, as was done for the chrome
            // client above.
            VdsAgent.loadDataWithBaseURL((View) webView, null, combData.dynamicAdm, "text/html", "UTF-8", null);
        } catch (Throwable throwable) {
            Logger.logThrowable(throwable);
            ErrorReporter.report(throwable);
            // getMessage can be null, so a fixed message is used instead.
            notifyError(callback, throwable.getMessage() != null ? throwable.getMessage() : "load dynamic_adm failed");
        }
    }

    public final void destroyWebView() {
        try {
            if (webView != null) {
                webView.stopLoading();
                // Loading an empty URL clears the current page before the view is paused and
                // destroyed.
                webView.loadUrl("");
                webView.onPause();
                webView.destroy();
                // Clearing the field makes pause, resume and a later teardown skip the destroyed
                // view.
                webView = null;
            }
        } catch (Throwable throwable) {
            // Teardown failures are only logged, not reported or passed to a callback.
            Logger.logThrowable(throwable);
        }
    }

    public void cleanup() {
        Logger.d("DynamicAdmContentView cleanup");
        destroyWebView();
        // destroyWebView does not detach the view, so this removes the destroyed web view from the
        // frame.
        removeAllViews();
    }

    public void pause() {
        Logger.d("DynamicAdmContentView onPause");
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        Logger.d("DynamicAdmContentView onResume");
        if (webView != null) {
            webView.onResume();
        }
    }

    // Delivers the error on the main thread
    public final void notifyError(DynamicAdmBridge.Callback callback, String errorMsg) {
        // Without a callback the error is silently dropped.
        if (callback == null) {
            return;
        }
        // On the main thread the error is delivered at once; otherwise it is posted and arrives
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onError(errorMsg);
        } else {
            mainHandler.post(() -> callback.onError(errorMsg));
        }
    }
}
