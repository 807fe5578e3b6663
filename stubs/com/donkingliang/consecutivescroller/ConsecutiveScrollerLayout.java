// Stand-in for com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout (ConsecutiveScroller
// library, not served here), written from the app's calls: a vertical container whose children
// are stacked and scrolled as one column (a list inside is laid out at full length and scrolls
// with the rest); it reports vertical scroll changes and can scroll a child to the top.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

/**
 * Each child added from XML or code goes into one vertical LinearLayout inside a NestedScrollView,
 * so every child scrolls with the one scroll position, and the scroll state is inferred by
 * polling: once a touch ends or the view scrolls without a finger down, it checks every 50 ms and
 * reports idle when the scroll position has not moved since the previous check. Unlike the
 * library, which extends ViewGroup and scrolls a list inside it while keeping the list's row
 * recycling, this stub lets the scroll view measure the column without a height bound, so a
 * RecyclerView child lays out all its rows.
 */
public class ConsecutiveScrollerLayout extends NestedScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    private LinearLayout mContent;
    private OnScrollChangeListener mScrollListener;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mTouching;

    private final Runnable mIdleCheck = new Runnable() {
        private int mLastY = Integer.MIN_VALUE;

        @Override
        public void run() {
            if (mTouching) {
                mLastY = Integer.MIN_VALUE;
                return;
            }
            if (getScrollY() == mLastY) {
                mLastY = Integer.MIN_VALUE;
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                mLastY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        super.addView(mContent, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setFillViewport(true);
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        mScrollListener = listener;
    }

    /** Scrolls so that the given child (or a view inside one) starts at the top, as far as possible. */
    public void scrollToChild(View child) {
        if (child == null) {
            return;
        }
        int top = 0;
        View v = child;
        while (v != null && v != mContent) {
            top += v.getTop();
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        if (v == null) {
            return;
        }
        // This scroll is animated, unlike the library, where scrollToChild jumps at once and
        // smoothScrollToChild animates.
        smoothScrollTo(0, top);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t == oldt) {
            return;
        }
        if (!mTouching && mScrollState != SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_SETTLING);
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollChange(this, t, oldt, mScrollState);
        }
        if (!mTouching) {
            removeCallbacks(mIdleCheck);
            postDelayed(mIdleCheck, 50);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_TOUCH_SCROLL) {
                    setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                removeCallbacks(mIdleCheck);
                postDelayed(mIdleCheck, 50);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        if (mScrollListener != null) {
            mScrollListener.onScrollChange(this, getScrollY(), getScrollY(), state);
        }
    }

    // Children from XML or code go into the inner column.

    @Override
    public void addView(View child) {
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(child, index, lp);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mContent == null || child == mContent) {
            super.addView(child, index, params);
            return;
        }
        LinearLayout.LayoutParams lp;
        if (params instanceof LinearLayout.LayoutParams) {
            lp = (LinearLayout.LayoutParams) params;
        } else if (params instanceof MarginLayoutParams) {
            lp = new LinearLayout.LayoutParams((MarginLayoutParams) params);
            if (params instanceof FrameLayout.LayoutParams) {
                lp.gravity = ((FrameLayout.LayoutParams) params).gravity;
            }
        } else {
            lp = new LinearLayout.LayoutParams(params);
        }
        mContent.addView(child, index, lp);
    }
}
