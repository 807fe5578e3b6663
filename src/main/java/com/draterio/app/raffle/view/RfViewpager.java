/*
 * Stops swipe paging while the flag is off by refusing both interception and its own touch
 * handling; touches still reach the page's children.
 */
package com.draterio.app.raffle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 抽奖主页的 ViewPager：setCanScroll(false) 时手势不翻页（页内转盘、扭蛋转动时），代码 setCurrentItem 照常。
 */
public class RfViewpager extends ViewPager {

    private boolean mCanScroll = true;

    public RfViewpager(Context context) {
        super(context);
    }

    public RfViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here keeps ViewPager from ever stealing the gesture from the children
        // while scrolling is off.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
