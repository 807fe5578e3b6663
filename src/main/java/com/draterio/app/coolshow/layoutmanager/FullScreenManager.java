/*
 * Turns a LinearLayoutManager into a pager. A PagerSnapHelper on the same RecyclerView makes each
 * scroll settle on one item, and a child attach listener plus the scroll callbacks report page
 * events. The scroll overrides record the sign of the latest move, so that when a child is
 * detached the listener can be told which way the list was going. No events are sent until
 * setOnViewPagerListener is called.
 */
package com.draterio.app.coolshow.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages through a list one full-screen item at a time (the video feed): scrolling snaps to a whole
 * item, and the listener hears when the first page is laid out, when a page has settled
 * (with whether it is the last one) and when a page scrolled out is freed.
 */
public class FullScreenManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnItemViewMoveListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /** Scroll direction of the last move: positive towards the next page. */
    private int mDrift;

    public FullScreenManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public FullScreenManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnItemViewMoveListener listener) {
        this.mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // The snap helper is bound to the RecyclerView this manager lives in. The child listener
        // added next is removed again on detach, so attaching again does not register it twice.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // At rest the snap view is the page on screen; with 5 items, settling on position
                // 4 reports it as the last.
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // dy is positive when moving towards later items. It is stored before scrolling, so the
        // detach callbacks that recycling during this scroll triggers already see it.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // Fires whenever an attach leaves exactly one child, which is the case when
                    // the first page is laid out.
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (mOnViewPagerListener != null && mRecyclerView != null) {
                        // The first argument is true when the last scroll delta was zero or
                        // positive. The position can be RecyclerView.NO_POSITION if the item has
                        // already left the adapter.
                        mOnViewPagerListener.onPageFreed(mDrift >= 0, mRecyclerView.getChildAdapterPosition(view));
                    }
                }
            };
}
