/*
 * On the first pre-draw pass, unregisters itself, sets the WebView's preDrawHandled flag and calls
 * onFirstPreDraw.
 */
package cj.mobile.adky.webbridge;

import android.view.ViewTreeObserver;

import cj.mobile.adky.sdk.basead.webtemplet.WTWebView;

/**
 * 首次 onPreDraw 时移除自身，并让 WTWebView 执行首帧处理。
 */
public final class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    public final WTWebView webView;

    public PreDrawLayoutListener(WTWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onPreDraw() {
        try {
            // Once the flag is set, later calls skip the one-time work and only return.
            if (!this.webView.preDrawHandled) {
                this.webView.getViewTreeObserver().removeOnPreDrawListener(this);
                this.webView.preDrawHandled = true;
                this.webView.onFirstPreDraw();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returns false on every call, which per ViewTreeObserver cancels the current drawing
        // pass, including on the first call.
        return false;
    }
}
