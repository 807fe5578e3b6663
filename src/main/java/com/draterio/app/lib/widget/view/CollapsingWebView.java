/*
 * WebView that decides, touch by touch, whether the view two levels above it may take over a
 * gesture. This keeps a horizontal scroller around it from stealing swipes while the page can
 * still scroll sideways. onOverScrolled records whether the last horizontal scroll was clamped at
 * an edge. onTouchEvent then lets the grandparent intercept moves only in that case.
 */
package com.draterio.app.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;

/**
 * 解决WebView与横向scrollView滑动冲突
 */

public class CollapsingWebView extends WebView {

    /**
     * Set from clampedX in onOverScrolled, and cleared on each new single-finger down.
     */
    private boolean isScrollX = false;

    public CollapsingWebView(Context context) {
        super(context);
    }

    public CollapsingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (MotionEventCompat.getPointerCount(ev) == 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isScrollX = false;
                    // Needs the view to be nested at least two levels deep, because getParent()
                    // returns null for a view with no parent.
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While the page is pinned at a horizontal edge, moves are released to the
                    // grandparent; otherwise the WebView keeps them.
                    getParent().getParent().requestDisallowInterceptTouchEvent(isScrollX ? false : true);
                    break;
                default:
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            // With two or more pointers, the grandparent is always blocked so pinch gestures stay
            // with the page.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        isScrollX = clampedX;
    }
}
