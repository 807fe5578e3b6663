/*
 * Reports an ad load event, then starts loading the page into the task's MraidWebView. When both
 * the ad record and the config are present, run() sends an AdEventParams with event code 1004698.
 * It then installs a JsInjectWebViewClient whose load client is an HtmlLoadClient pointing back at
 * this task, attaches a new JsBridgeObject and loads url. HtmlLoadClient later reads this task's
 * listener, web view and cache key to report the result.
 */
package cj.mobile.adky.webclient;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.config.AdConfigExt;
import cj.mobile.adky.event.AdEventParams;
import cj.mobile.adky.sdk.basead.mraid.MraidWebView;
import cj.mobile.adky.webview.BaseWebViewClient;

public final class HtmlLoadTask implements Runnable {
	public final AdRecord adInfo;
	public final AdConfig adConfig;
	public final int adType;
	public final boolean reportFlag;
	public final String url;
	public final LoadListener listener;
	public final MraidWebView webView;
	public final String cacheKey;

	/**
	 * webView must be non-null because run() uses it unconditionally; a null adInfo or config only
	 * skips the report.
	 */
	public HtmlLoadTask(int adType, LoadListener listener, MraidWebView webView, AdRecord adInfo,
	                    AdConfig config, String url, String cacheKey, boolean reportFlag) {
		this.adInfo = adInfo;
		this.adConfig = config;
		this.adType = adType;
		this.reportFlag = reportFlag;
		this.url = url;
		this.listener = listener;
		this.webView = webView;
		this.cacheKey = cacheKey;
	}

	@Override
	public final void run() {
		AdRecord ad = adInfo;
		AdConfig config = adConfig;
		int adType = this.adType;
		boolean reportFlag = this.reportFlag;

		if (ad != null && config != null) {
			AdEventParams params = new AdEventParams(null, null);
			params.eventCode = "1004698";
			params.setAd(ad);
			params.configId = config.id;
			params.configName = config.name;
			// Only an AdConfigExt carries extra data; any other config sends an empty string.
			params.configExtra = (config instanceof AdConfigExt) ? ((AdConfigExt) config).extra : "";
			params.adSource = String.valueOf(ad.source);
			params.adWeight = String.valueOf(ad.weight);
			params.adType = String.valueOf(adType);
			params.adStatus = String.valueOf(ad.status);
			// For ad type 5 the report flag stays unset; otherwise true becomes "1" and false
			// becomes "2".
			if (adType != 5) {
				params.reportFlag = reportFlag ? "1" : "2";
			}
			AdReporter.report(params);
		}

		JsBridgeObject jsObject = new JsBridgeObject();
		BaseWebViewClient wvClient = new JsInjectWebViewClient(url);
		// The load client is linked before loadUrl so that the first page's callbacks reach
		// HtmlLoadClient.
		wvClient.loadClient = new HtmlLoadClient(this);
		webView.setWebViewClient(wvClient);
		webView.setObject(jsObject);
		webView.loadUrl(url);
	}
}
