/*
 * A BottomSheetBehavior that answers false to each touch and nested-scroll hook it overrides, so
 * finger drags and scrolling content do not move the sheet. Code can still change its state, for
 * example through setState.
 */
package com.draterio.app.koc.lottery.dialog;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class NonDraggableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, MotionEvent event) {
        return false; // 禁止拦截触摸事件
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @Nullable View directTargetChild, @NonNull View target, int axes, int type) {
        return false; // 禁止嵌套滚动
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        return false; // 禁止快速滑动
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, MotionEvent event) {
        return false; // 禁止触摸事件
    }
}
