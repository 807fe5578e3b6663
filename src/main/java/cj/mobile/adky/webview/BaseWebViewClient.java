/*
 * Forwards WebView page-finished, load-error and SSL-error events to an optional ProgressListener,
 * after the default WebViewClient handling. A renderer crash is handled by detaching the affected
 * WebView from its parent and destroying it. onRenderProcessGone returns true in every path,
 * including when cleanup throws. Returning true tells the framework that the app has dealt with
 * the crash, so the framework does not terminate the app process.
 */
package cj.mobile.adky.webview;

import android.net.http.SslError;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cj.mobile.adky.sdk.basead.express.web.BaseWebView;

public class BaseWebViewClient extends WebViewClient {

    /**
     * May stay null; every forwarding callback checks it before use.
     */
    public ProgressListener listener;

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (listener != null) {
            listener.onPageFinished(webView, url);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int Code, String description, String failingUrl) {
        super.onReceivedError(webView, Code, description, failingUrl);
        if (listener != null) {
            listener.onError(Code, description);
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The default handling runs first, and the default WebViewClient cancels the load; the
        // listener is only told afterwards.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        if (listener != null) {
            listener.onSslError(sslError);
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            // 1. 销毁并移除崩溃的 WebView
            if (view != null) {
                // The crashed view is removed from its parent before being destroyed, so the view
                // hierarchy no longer holds it.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                // 彻底销毁
                if (view instanceof BaseWebView) {
                    ((BaseWebView) view).release();
                } else {
                    // A BaseWebView goes through its own release; any other WebView is destroyed
                    // directly.
                    view.destroy();
                }
            }

            if (listener != null) {
                listener.getClass();
            }
            // 2. 返回 true，拦截 WebView 的默认崩溃处理
            return true;
        } catch (Throwable t) {
            // A Throwable during cleanup is swallowed, and the crash is still reported as handled.
            t.getMessage();
        }
        // 发生异常也返回 true
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {

        if (listener != null) {
            listener.getClass();
        }
        // URL loading is left to the default WebViewClient behaviour.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
