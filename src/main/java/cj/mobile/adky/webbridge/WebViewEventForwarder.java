/*
 * Passes each WebView callback on to the listener stored on the WTWebView. It reads that field on
 * every call, so the listener can be set or cleared at any time. Before forwarding, it records the
 * first page start time and reports error, SSL and render-process events through reportError. With
 * no listener set, shouldOverrideUrlLoading returns false and the other callbacks do only their
 * own bookkeeping.
 */
package cj.mobile.adky.webbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import cj.mobile.adky.sdk.basead.webtemplet.WTWebView;

/**
 * 把 WebView 事件转发给 {@link WTWebView} 上设置的外部 {@link WebViewEventListener}，
 * 出错时先经 WTWebView 上报。
 */
public final class WebViewEventForwarder implements WebViewEventListener {
    public final WTWebView webView;

    public WebViewEventForwarder(WTWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returns the listener's answer, or false when no listener is set.
        if (this.webView.webViewListener != null) {
            return this.webView.webViewListener.shouldOverrideUrlLoading(webView, url);
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Only the first start is recorded; later page starts keep the earlier time while it is
        // non-zero.
        if (this.webView.pageStartTime == 0L) {
            this.webView.pageStartTime = System.currentTimeMillis();
        }
        if (this.webView.webViewListener != null) {
            this.webView.webViewListener.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public void onPageCommitVisible(WebView webView) {
        if (this.webView.webViewListener != null) {
            this.webView.webViewListener.onPageCommitVisible(webView);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (this.webView.webViewListener != null) {
            this.webView.webViewListener.onPageFinished(webView, url);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (this.webView.webViewListener != null) {
            this.webView.webViewListener.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The message combines code and description, e.g. code 5 with "timeout" gives
        // "onReceivedError:5,timeout". The report is made even with no listener.
        this.webView.reportError("", "onReceivedError:" + errorCode + "," + description);
        if (this.webView.webViewListener != null) {
            this.webView.webViewListener.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Reported before forwarding; the message carries no details from the SslError.
        this.webView.reportError("", "onReceivedSslError");
        if (this.webView.webViewListener != null) {
            this.webView.webViewListener.onReceivedSslError(webView, handler, error);
        }
    }

    @Override
    public void onRenderProcessGone(WebView webView) {
        // Reported before forwarding, whether or not a listener is set.
        this.webView.reportError("", "onRenderProcessGone");
        if (this.webView.webViewListener != null) {
            this.webView.webViewListener.onRenderProcessGone(webView);
        }
    }
}
