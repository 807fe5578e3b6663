/*
 * Runnable that sets a BaseWebView's destroyed flag and then calls destroy, so the teardown can be
 * queued as a task.
 */
package cj.mobile.adky.webview;

import cj.mobile.adky.sdk.basead.express.web.BaseWebView;

public final class WebViewDestroyTask implements Runnable {
    public final BaseWebView webView;

    public WebViewDestroyTask(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.destroyed = true;
        webView.destroy();
    }
}
