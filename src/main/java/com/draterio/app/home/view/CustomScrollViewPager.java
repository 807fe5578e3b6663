package com.draterio.app.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose paging and touch handling are switched by one flag.
 */
public class CustomScrollViewPager extends ViewPager {
    private boolean scrollable = false;// 默认为false，不拦截触摸事件

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 设置是否拦截并消费触摸事件
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    // scrollable为true时按ViewPager拦截滑动，点击仍传给子View
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When true, the pager takes a touch only once it becomes a swipe; when false, children
        // get every touch.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    // scrollable为false时不调用super，ViewPager自身不响应滑动
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When false, the pager never pages by swipe; only code can change the page.
        return scrollable && super.onTouchEvent(ev);
    }
}
