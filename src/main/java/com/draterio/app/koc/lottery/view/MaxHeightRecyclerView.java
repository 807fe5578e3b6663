/*
 * A RecyclerView whose height can be capped. setMaxHeight stores the limit and requests layout.
 * onMeasure then replaces the parent's height spec with an AT_MOST spec of that limit.
 * Integer.MAX_VALUE means no cap, and in that case the parent's spec passes through unchanged.
 */
package com.draterio.app.koc.lottery.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight = Integer.MAX_VALUE;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // Once a cap is set, the parent's own height constraint is dropped. With a cap of 600, the
        // list measures at most 600 px, and less if its items need less.
        heightSpec = mMaxHeight != Integer.MAX_VALUE
                ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }
}
