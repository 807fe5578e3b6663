/*
 * Reports how loading one HtmlLoadTask's page turned out to that task's listener. A finished page
 * other than about:blank prepares the view, caches the task's web view under its cache key and
 * signals success. A load error or an SSL error signals failure with code 10000 instead. The
 * finished flag lets only the first of these callbacks act, so the listener hears at most one
 * outcome per client.
 */
package cj.mobile.adky.webclient;

import android.net.http.SslError;
import android.webkit.WebView;

import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.jsbridge.WebViewHelper;
import cj.mobile.adky.preload.LoadUtils;
import cj.mobile.adky.sdk.basead.mraid.MraidWebView;

public final class HtmlLoadClient extends BaseLoadClient {
	public final HtmlLoadTask loadTask;
	public boolean finished = false;

	public HtmlLoadClient(HtmlLoadTask task) {
		loadTask = task;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Once an outcome has been reported, any later page-finished or error callback is ignored.
		if (finished) return;
		finished = true;

		// 若页面最终落到 about:blank，直接失败
		if ("about:blank".equals(url)) {
			String adName = loadTask.url;
			LoadListener listener = loadTask.listener;
			if (listener != null) {
				listener.onLoadFailure(new AdErrorInfo("30005", "Html path is illegal!"));
			}
			return;
		}

		MraidManager.getInstance().getClass();
		WebViewHelper.prepare(view);

		// 加载成功后写入缓存
		MraidWebView loaded = loadTask.webView;
		if (loaded != null) {
			// The view is cached only on success and before the listener runs, so onLoadSuccess
			// can already find it under the cache key.
			LoadUtils.inFlight.put(loadTask.cacheKey, loaded);
		}

		String adName = loadTask.url;
		LoadListener listener = loadTask.listener;
		if (listener != null) {
			listener.onLoadSuccess();
		}
	}

	@Override
	public final void onReceivedError(int errorCode, String description) {
		if (finished) return;
		finished = true;

		// The message joins the WebView error code and its description, e.g. code -2 with "net
		// error" gives "-2_net error".
		AdErrorInfo error = new AdErrorInfo("10000", errorCode + "_" + description);
		String adName = loadTask.url;
		error.log();
		LoadListener listener = loadTask.listener;
		if (listener != null) {
			listener.onLoadFailure(error);
		}
	}

	@Override
	public final void onReceivedSslError(SslError sslError) {
		if (finished) return;
		finished = true;

		// A null SslError falls back to the callback's name as the message.
		String message = sslError != null ? sslError.toString() : "onReceivedSslError";
		AdErrorInfo error = new AdErrorInfo("10000", message);
		String adName = loadTask.url;
		error.log();
		LoadListener listener = loadTask.listener;
		if (listener != null) {
			listener.onLoadFailure(error);
		}
	}
}
