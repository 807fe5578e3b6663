/*
 * Configures a WebView subclass once, when it is built: three named JavaScript interfaces are
 * removed, then JavaScript, DOM storage, the wide viewport and third-party cookies are turned on.
 * On destroy it blanks the page and clears history before releasing the view, and on a touch-down
 * at the top it moves the scroll offset to one pixel.
 */
package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.norvabex.sspsdk.util.LogUtil;

/**
 * Web view, extends from {@link WebView}.
 */
public class QyWebViewCore extends WebView {

    public QyWebViewCore(Context context) {
        this(context, null);
    }

    public QyWebViewCore(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    private void configureSettings() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        // A failure in any of these settings is logged, and the settings after the failing call
        // keep their defaults. The interface removals above run outside the try.
        try {
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(true);
            settings.setDomStorageEnabled(true);
            settings.setDisplayZoomControls(false);
            // The tag is appended to the default agent string the platform reports.
            settings.setUserAgentString(settings.getUserAgentString() + " iad-version/2.1.001");
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            settings.setSavePassword(false);
        } catch (Throwable e) {
            LogUtil.error("ssp_sdk", "setWebView: ", e);
        }
    }

    /**
     * Clears the loaded page and the history before destroying the web view.
     */
    @Override
    public void destroy() {
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

        VdsAgent.loadDataWithBaseURL(this, null, "", "text/html", "utf-8", null);
        clearHistory();
        super.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Example: a touch-down while scrollY is 0 moves the content to y = 1 before the event is
        // passed on. At scrollY 5 nothing changes.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getScrollY() <= 0) {
            scrollTo(0, 1);
        }

        return super.onTouchEvent(ev);
    }
}
