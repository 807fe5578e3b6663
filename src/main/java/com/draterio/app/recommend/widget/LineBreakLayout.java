/*
 * A ViewGroup that flows its children into rows. setLables rebuilds one padded TextView per topic,
 * and onMeasure walks the children to total the height. onLayout repeats the same walk to place
 * them, so both loops must keep one wrapping rule.
 */
package com.draterio.app.recommend.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draterio.app.recommend.entity.AppTopicDetailDto;

import java.util.List;

/**
 * Topic labels ("#title#") laid out left to right, wrapping to a new line when a row is full. A tap
 * on a label reports its topic (when the labels were set checkable).
 */
public class LineBreakLayout extends ViewGroup {

    public interface OnCheckedChangedListener {
        void onCheckedChanged(AppTopicDetailDto bean);
    }

    /**
     * Gaps of 8 dp between labels and between rows, converted to pixels once and truncated.
     */
    private final int horizontalSpace;
    private final int verticalSpace;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        horizontalSpace = (int) (8 * density);
        verticalSpace = (int) (8 * density);
    }

    public void setLables(List<AppTopicDetailDto> list, boolean checkable, final OnCheckedChangedListener listener) {
        // Old labels are removed first, so each call replaces the whole set; a null list leaves
        // the layout empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (final AppTopicDetailDto bean : list) {
            TextView label = new TextView(getContext());
            label.setText("#" + bean.getTopic_title() + "#");
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setTextColor(Color.parseColor("#333333"));
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.parseColor("#F5F5F5"));
            int padH = (int) (10 * density);
            int padV = (int) (4 * density);
            label.setPadding(padH, padV, padH, padV);
            if (checkable && listener != null) {
                label.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCheckedChanged(bean);
                    }
                });
            }
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width left for labels. The layout's own measured width is always the full spec size,
        // whatever the mode.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A label wraps only when it is not first in its row, so a label wider than the row
            // gets a row of its own with no empty row before it.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + verticalSpace;
                x = 0;
                rowHeight = 0;
            }
            // x carries a trailing gap, so the test above counts a gap before each next label.
            // With width 300, an 8 px gap and labels 140 wide, the second label fits (148 + 140 =
            // 288). The third wraps (436 + 140 > 300).
            x += child.getMeasuredWidth() + horizontalSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row adds no gap, and resolveSize lets an exact or at-most height spec replace
        // or cap this sum.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This is the same wrap test as in onMeasure, on the widths measured there.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += rowHeight + verticalSpace;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + horizontalSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
