/*
 * A RecyclerView that only forwards its three constructors to RecyclerView and adds nothing else.
 * Layouts and code can name it by its own type while it behaves exactly like the parent class.
 */
package com.draterio.app.raffle.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 已参与列表的 RecyclerView；分组吸顶由加在它上面的 PowerfulStickyDecoration 画出。
 */
public class StickyRecycleView extends RecyclerView {

    public StickyRecycleView(Context context) {
        super(context);
    }

    public StickyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
