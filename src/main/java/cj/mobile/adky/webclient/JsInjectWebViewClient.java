/*
 * A WebView client that injects a script each time a page starts loading and keeps navigation
 * inside the view. onPageStarted prepends "javascript:" to the InjectScript singleton's script, or
 * to the default script when that one is empty. It runs the result through loadUrl on API 19 and
 * lower, and through evaluateJavascript above that. shouldOverrideUrlLoading(String) returns true
 * unless the listener call throws, and any URL other than targetUrl is first passed to the
 * listener.
 */
package cj.mobile.adky.webclient;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import cj.mobile.adky.callbacks.AdMraidListener;
import cj.mobile.adky.script.InjectScript;
import cj.mobile.adky.webview.BaseWebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 加载页面时向页面注入 JS
 */
public final class JsInjectWebViewClient extends BaseWebViewClient {
	/**
	 * Loads of this exact URL are swallowed without notifying the listener.
	 */
	public final String targetUrl;

    /**
     * 页面内跳转的监听
     */
    public MraidViewListener listener;

	public JsInjectWebViewClient(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		try {
            StringBuilder jsBuilder = new StringBuilder("javascript:");
            InjectScript sdkInit = InjectScript.getInstance();
            String js = !TextUtils.isEmpty(sdkInit.script) ? sdkInit.script : InjectScript.defaultScript;
            jsBuilder.append(js);
			if (Build.VERSION.SDK_INT <= 19) {
				String jsStr = jsBuilder.toString();
				view.loadUrl(jsStr);
				VdsAgent.loadUrl((View) view, jsStr);
			} else {
				// The script's return value is not needed, so EmptyValueCallback discards it.
				view.evaluateJavascript(jsBuilder.toString(), new EmptyValueCallback());
			}
        } catch (Throwable e) {
        }
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			if (TextUtils.equals(url, targetUrl)) {
				return true;
			}

			if (listener != null) {
				((AdMraidListener) listener).onUrlLoading(url);
			}
		} catch (Throwable e) {
			return false;
		}
		return true;
	}
}
