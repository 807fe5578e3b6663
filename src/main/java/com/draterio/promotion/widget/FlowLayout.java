/*
 * Lays promotion tags out as wrapped rows of small framed labels. setViews rebuilds the children
 * from the tag list. onMeasure walks the children once to find where rows break within the offered
 * width and how tall the rows stack. onLayout repeats that walk with the final width to place each
 * child. Both passes use the same 4 dp gap between labels and between rows and skip gone children,
 * so they break rows at the same points.
 */
package com.draterio.promotion.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draterio.promotion.data.TagInfo;

import java.util.List;

/**
 * Promotion tags of a goods in rows: one small framed label per tag, left to right, wrapping to a
 * new row when a row is full.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Text and frame colour of every label.
     */
    private static final int TAG_COLOR = 0xFFFF4A4A;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the tags' texts (their right descriptions, else their type names) in text of the size
     * in sp; a null list shows none.
     */
    public void setViews(List<TagInfo> tags, int textSize) {
        // Old labels go first, so each call replaces the tags instead of adding to them.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (TagInfo tag : tags) {
            if (tag == null) {
                continue;
            }
            // The description wins when it is non-empty; a null entry or a tag with neither text
            // is skipped, so no empty frame is drawn.
            String text = !TextUtils.isEmpty(tag.tag_rignt_description) ? tag.tag_rignt_description : tag.type_name;
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setSingleLine(true);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(TAG_COLOR);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // 4 dp of side padding and 1 dp top and bottom; at density 2 that is 8 px and 2 px.
            int h = dp(4);
            label.setPadding(h, dp(1), h, dp(1));
            GradientDrawable frame = new GradientDrawable();
            // Half a dp can round down to 0 px (0.5 × 0.75 + 0.5 = 0.875, cast to 0), so the
            // stroke is kept at least 1 px wide.
            frame.setStroke(Math.max(1, dp(0.5f)), TAG_COLOR);
            frame.setCornerRadius(dp(2));
            label.setBackground(frame);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit to break at, so all labels stay on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int gap = dp(4);
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A label wraps only when it is not first in its row, so one label wider than the row
            // gets a row of its own. Example: maxWidth 100, gap 8, widths 40, 40, 30: x is 48,
            // then 96, and 96 + 30 > 100 starts row two.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            x += w + gap;
            // x carries a trailing gap after each label, so the gap is taken off before recording
            // the widest row.
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        // An exact width is kept; otherwise the layout asks for its widest row plus padding, which
        // resolveSize caps at an AT_MOST limit.
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break against the width actually given. A row's height is its tallest label.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int gap = dp(4);
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    /**
     * Rounds to the nearest pixel: 4 dp at density 2.625 is 10.5 + 0.5, cast to 11 px.
     */
    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
