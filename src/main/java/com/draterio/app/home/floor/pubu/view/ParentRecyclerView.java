package com.draterio.app.home.floor.pubu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The home page's outer list. Its last floor (waterfall or tab pager) holds a ChildRecyclerView;
 * once this list has scrolled to its end, drags and flings go on in that child list, and the child
 * hands them back when it is at its top again.
 */
public class ParentRecyclerView extends RecyclerView {

    private ChildRecyclerView mChildRecyclerView;
    private float mLastY;
    private int mFlingVelocityY;

    public ParentRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public ParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A fling that reaches the end of this list goes on in the child list.
                if (mFlingVelocityY > 0 && isScrollEnd() && mChildRecyclerView != null) {
                    int velocity = mFlingVelocityY;
                    mFlingVelocityY = 0;
                    mChildRecyclerView.fling(0, velocity);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    mFlingVelocityY = 0;
                }
            }
        });
    }

    /**
     * A vertical list whose rows fill its width.
     */
    public void initLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    /**
     * The list (of the page now shown) that scrolling goes on in past this list's end.
     */
    public void setChildRecyclerView(ChildRecyclerView childRecyclerView) {
        mChildRecyclerView = childRecyclerView;
    }

    public ChildRecyclerView getChildRecyclerView() {
        return mChildRecyclerView;
    }

    /**
     * True when this list cannot scroll further down.
     */
    public boolean isScrollEnd() {
        return !canScrollVertically(1);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean fling = super.fling(velocityX, velocityY);
        mFlingVelocityY = fling ? velocityY : 0;
        return fling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = e.getY();
            mFlingVelocityY = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mChildRecyclerView != null && isScrollEnd()) {
            // At the end, a drag up, or a drag down while the child is not at its top, belongs to
            // the child list.
            float dy = mLastY - e.getY();
            if (dy > 0 || !mChildRecyclerView.isScrollTop()) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
