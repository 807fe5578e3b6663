/*
 * Records the time of each ACTION_DOWN on a BaseWebView in lastTouchTime, then passes every touch
 * event on to the view's own touchListener.
 */
package cj.mobile.adky.webview;

import android.view.MotionEvent;
import android.view.View;

import cj.mobile.adky.sdk.basead.express.web.BaseWebView;

public final class WebViewTouchListener implements View.OnTouchListener {

    public final BaseWebView webView;

    public WebViewTouchListener(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            webView.lastTouchTime = System.currentTimeMillis();
        }
        View.OnTouchListener touchListener = webView.touchListener;
        // With no touchListener the event is left unconsumed (false); otherwise that listener's
        // result decides.
        return touchListener != null && touchListener.onTouch(view, event);
    }

}
