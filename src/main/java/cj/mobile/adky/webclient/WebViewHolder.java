/*
 * Holds one MraidWebView reference in a final field.
 */
package cj.mobile.adky.webclient;

import cj.mobile.adky.sdk.basead.mraid.MraidWebView;

public final class WebViewHolder {

	public final MraidWebView webView;

	public WebViewHolder(MraidWebView view) {
		webView = view;
	}
}
