/*
 * Both startScroll overloads hand Scroller the mDuration field in place of any duration the caller
 * passed, so each scroll started through them takes the same time however far it goes; that is 250
 * ms unless setmDuration changed it.
 */
package com.draterio.app.blindbox.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager 翻页用的 Scroller：忽略调用方给的时长，每次滚动都用 mDuration（毫秒）。
 */
public class FixedSpeedScroller extends Scroller {

    private int mDuration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }
}
