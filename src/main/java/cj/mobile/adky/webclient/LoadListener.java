package cj.mobile.adky.webclient;

import cj.mobile.adky.error.AdErrorInfo;

/**
 * Receives exactly one outcome per HtmlLoadTask.
 */
public interface LoadListener {
	void onLoadSuccess();

	void onLoadFailure(AdErrorInfo error);
}
