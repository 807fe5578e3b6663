/*
 * Runnable that releases a WTWebView when run, doing nothing when it holds no view.
 */
package cj.mobile.adky.preload;

import cj.mobile.adky.sdk.basead.webtemplet.WTWebView;

/**
 * Runnable that releases a {@link WTWebView} instance.
 */
public final class WebViewReleaser implements Runnable {
    public final WTWebView webView;

    public WebViewReleaser(WTWebView wtWebView) {
        this.webView = wtWebView;
    }

    @Override
    public final void run() {
        WTWebView view = this.webView;
        if (view != null) {
            view.release();
        }
    }
}
