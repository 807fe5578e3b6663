package com.draterio.app.goodsdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the full-screen goods pictures. Its pages are zoomable PhotoViews, whose pinch gestures
 * can hand the pager a pointer index it no longer tracks; such a touch is dropped instead of
 * crashing the screen.
 */
public class GoodPicViewPagerFixed extends ViewPager {

    public GoodPicViewPagerFixed(Context context) {
        super(context);
    }

    public GoodPicViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
