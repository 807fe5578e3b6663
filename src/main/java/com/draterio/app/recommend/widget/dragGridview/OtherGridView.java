/*
 * Sets four columns and 10dp gaps between cells in both directions.
 */
package com.draterio.app.recommend.widget.dragGridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A four-column grid as tall as all its rows (it lives in a scrolling popup).
 */
public class OtherGridView extends GridView {

    public OtherGridView(Context context) {
        this(context, null);
    }

    public OtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        int space = (int) (10 * getResources().getDisplayMetrics().density);
        setHorizontalSpacing(space);
        setVerticalSpacing(space);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height makes GridView measure all its rows, so the grid is as tall as its
        // content. The shift keeps the size within the bits MeasureSpec holds for it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
