/*
 * Callbacks for WebView page loading, progress and failure events. WebViewEventForwarder
 * implements them and passes them to another implementation, and AbstractWebViewListener gives
 * fixed no-op versions of four of them.
 */
package cj.mobile.adky.webbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/** WebView 事件回调接口。 */
public interface WebViewEventListener {
    /**
     * WebViewEventForwarder returns this result as its own, or false when no listener is set.
     */
    boolean shouldOverrideUrlLoading(WebView webView, String url);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageCommitVisible(WebView webView);

    void onPageFinished(WebView webView, String url);

    void onProgressChanged(WebView webView, int newProgress);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    void onRenderProcessGone(WebView webView);
}
