package cj.mobile.view.ext;

/** A scroll of a ScrollWebView: new and old scroll position (x, y, oldX, oldY). */
public interface WebViewScrollListener {
    void onScroll(int l, int t, int oldl, int oldt);
}
