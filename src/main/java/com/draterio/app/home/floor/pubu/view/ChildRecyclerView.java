package com.draterio.app.home.floor.pubu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside the last floor of a ParentRecyclerView. A fling down that brings it back to its
 * top goes on in the parent list.
 */
public class ChildRecyclerView extends RecyclerView {

    private int mFlingVelocityY;

    public ChildRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public ChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mFlingVelocityY < 0 && isScrollTop()) {
                    ParentRecyclerView parent = findParentRecyclerView();
                    int velocity = mFlingVelocityY;
                    mFlingVelocityY = 0;
                    if (parent != null) {
                        parent.fling(0, velocity);
                    }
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
     * True when this list cannot scroll further up.
     */
    public boolean isScrollTop() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean fling = super.fling(velocityX, velocityY);
        mFlingVelocityY = fling ? velocityY : 0;
        return fling;
    }

    private ParentRecyclerView findParentRecyclerView() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof ParentRecyclerView)) {
            parent = parent.getParent();
        }
        return (ParentRecyclerView) parent;
    }
}
