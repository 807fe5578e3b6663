/*
 * Base for listeners that only handle the commit-visible, error, SSL and render-process callbacks.
 * The other four callbacks are final no-ops, and URL overriding always returns false.
 */
package cj.mobile.adky.webbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** 为 WebViewEventListener 的部分回调提供不可覆写的空实现。 */
public abstract class AbstractWebViewListener implements WebViewEventListener {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Final, so no subclass can take over URL loading through this listener.
        return false;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
    }
}
