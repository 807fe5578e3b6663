package com.draterio.app.recommend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The full-screen video list: a RecyclerView inside scrolling parents that keeps the touch while
 * it can still scroll itself, so a swipe turns the page instead of moving the parent.
 */
public class NestedRecyclerView extends RecyclerView {

    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(canScrollVertically(1) || canScrollVertically(-1));
        }
        return super.dispatchTouchEvent(ev);
    }
}
