/*
 * Passes each onScrollChanged of the WebView, after the WebView's own handling, to one optional
 * WebViewScrollListener; a new listener replaces the old one, and null stops the calls.
 */
package cj.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import cj.mobile.view.ext.WebViewScrollListener;

/** A WebView that tells a listener each time its content scrolls. */
public class ScrollWebView extends WebView {
    private WebViewScrollListener scrollListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(WebViewScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set the scroll is handled by the WebView alone.
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }
}
