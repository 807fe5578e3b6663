/*
 * A one-shot pre-draw hook that publishes an MRAID web view's geometry once layout has finished.
 * The first pass with measured unset unregisters the listener and marks the view measured. It then
 * pushes the view's window position and size to MraidGeometry, signals ready, signals show if one
 * is pending, and tells the owner's render callback that rendering is done.
 */
package cj.mobile.adky.webclient;

import android.view.ViewTreeObserver;

import cj.mobile.adky.callbacks.AdMraidListener;
import cj.mobile.adky.callbacks.AdRenderCallback;
import cj.mobile.adky.sdk.basead.mraid.MraidWebView;

public final class MraidPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public final MraidWebView webView;

	public MraidPreDrawListener(MraidWebView view) {
		webView = view;
	}

	@Override
	public final boolean onPreDraw() {
		try {
			if (webView.measured) return false;

			webView.getViewTreeObserver().removeOnPreDrawListener(this);
			webView.measured = true;

			int[] size = new int[2];
			webView.getLocationInWindow(size);
			MraidGeometry.updatePosition(webView, size[0], size[1]);
			MraidGeometry.updateFrame(webView, size[0], size[1], webView.getWidth(), webView.getHeight());
			MraidWebView.notifyReady(webView);

			if (webView.showPending) {
				MraidWebView.notifyShow(webView);
			}

			MraidViewListener signal = webView.viewListener;
			if (signal != null) {
				AdRenderCallback callback = ((AdMraidListener) signal).owner.renderCallback;
				if (callback != null) {
					callback.onRendered();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Returning false cancels the current drawing pass, including on passes where the view was
		// already measured.
		return false;
	}
}
