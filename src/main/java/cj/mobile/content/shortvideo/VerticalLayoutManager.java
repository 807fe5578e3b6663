/*
 * Lays out the short video feed as a pager: the PagerSnapHelper snaps every scroll to one whole
 * item, and the OnViewPagerListener hears which item settled and which one left.
 * scrollVerticallyBy keeps the sign of the latest scroll in drift, and both callbacks turn it into
 * isNext. The first completed layout that has children reports its top child once; after that,
 * each return to the idle scroll state reports the snapped view.
 */
package cj.mobile.content.shortvideo;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list that pages one full-screen item at a time: it snaps to whole items and tells an
 * OnViewPagerListener which item settled (after the first layout and after each fling) and which
 * one left the screen.
 */
public class VerticalLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    /**
     * The last dy given to scrollVerticallyBy. Zero or more counts as paging forward, so dy = -40
     * gives isNext false.
     */
    private int drift;
    /**
     * Set once the first page has been reported, so later layouts, such as those after a data
     * change, do not report it again.
     */
    private boolean firstSelected;
    private final RecyclerView.OnChildAttachStateChangeListener childListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View child) {
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View child) {
            if (listener != null) {
                // Runs for every child that detaches. isNext comes from the most recent scroll,
                // not from where the child was.
                listener.onPageRelease(drift >= 0, child);
            }
        }
    };

    public VerticalLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Removing the listener before adding it keeps it registered only once when the manager is
        // attached again.
        view.removeOnChildAttachStateChangeListener(childListener);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (!firstSelected && listener != null && getChildCount() > 0) {
            firstSelected = true;
            listener.onPageSelected(false, getChildAt(0));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            // The view the snap helper aligns to, or null when nothing is laid out, in which case
            // nothing is reported.
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                listener.onPageSelected(drift >= 0, view);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
