package com.draterio.app.onlinemall.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout of the search keyword boxes: children run left to right and wrap onto new lines.
 * While limited (the default), only the first {@link #MAX_LINES} lines are shown; the first child
 * that does not fit is reported by {@link #getLastGoneView()} so the page can put its expand arrow
 * there. The last child (where the page puts the arrow) keeps its place on the last line: the
 * children before it give way. Each child's tag is its index, and a tap on a child reports that index.
 */
public class ArrowFlowLayout extends ViewGroup {

    private static final int MAX_LINES = 2;

    private boolean mLimit = true;
    private View mLastGoneView;
    private boolean[] mHidden = new boolean[0];
    private OnTagClickListener mTagClickListener;
    private boolean mMeasured;
    private int mWidthSpec;
    private int mHeightSpec;

    public ArrowFlowLayout(Context context) {
        super(context);
    }

    public ArrowFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnTagClickListener {
        void onTagClick(View view, int position);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mTagClickListener = listener;
    }

    /**
     * true: show at most the first lines (collapsed); false: show every child.
     */
    public void setLimit(boolean limit) {
        mLimit = limit;
        requestLayout();
        if (mMeasured) {
            onMeasure(mWidthSpec, mHeightSpec); // the page reads getLastGoneView() right after
        }
    }

    /**
     * The first child hidden by the line limit (at the last width measured), or null when all fit.
     */
    public View getLastGoneView() {
        return mLastGoneView;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTagClickListener != null) {
                    mTagClickListener.onTagClick(v, indexOfChild(v));
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidthSpec = widthMeasureSpec;
        mHeightSpec = heightMeasureSpec;
        mMeasured = true;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int last = -1;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setTag(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                last = i;
            }
        }
        if (cut(maxWidth, -1) && last >= 0) {
            cut(maxWidth, last);
        }
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || mHidden[i]) {
                continue;
            }
            if (lineWidth > 0 && lineWidth + widthOf(child) > maxWidth) {
                height += lineHeight;
                width = Math.max(width, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            lineWidth += widthOf(child);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        height += lineHeight;
        width = Math.max(width, lineWidth);
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Marks the children past the line limit hidden; with keep &gt;= 0 that child stays and the
     * ones before it give it room on the last line. Returns whether any child is hidden.
     */
    private boolean cut(int maxWidth, int keep) {
        mHidden = new boolean[getChildCount()];
        mLastGoneView = null;
        int lines = 1;
        int lineWidth = 0;
        boolean cut = false;
        for (int i = 0; i < mHidden.length; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || i == keep) {
                continue;
            }
            if (!cut) {
                if (lineWidth > 0 && lineWidth + widthOf(child) > maxWidth) {
                    lines++;
                    lineWidth = 0;
                }
                lineWidth += widthOf(child);
                cut = mLimit && (lines > MAX_LINES || keep >= 0 && lines == MAX_LINES
                        && lineWidth + widthOf(getChildAt(keep)) > maxWidth);
            }
            mHidden[i] = cut;
            if (cut && mLastGoneView == null) {
                mLastGoneView = child;
            }
        }
        return cut;
    }

    private static int widthOf(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i < mHidden.length && mHidden[i]) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
