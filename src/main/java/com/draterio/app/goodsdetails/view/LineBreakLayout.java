package com.draterio.app.goodsdetails.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draterio.app.goodsdetails.floor.coupons.GoodsCouponsEntity;

import java.util.List;

/**
 * The coupon tags of the goods details coupon row: one label per coupon title, laid out left to
 * right and wrapped to a new line when a row is full.
 */
public class LineBreakLayout extends ViewGroup {

    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHorizontalSpace = (int) (6 * density);
        mVerticalSpace = (int) (6 * density);
    }

    public void setLables(List<GoodsCouponsEntity> coupons) {
        removeAllViews();
        if (coupons == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (GoodsCouponsEntity coupon : coupons) {
            TextView label = new TextView(getContext());
            label.setText(coupon.title);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            label.setTextColor(Color.parseColor("#FF4040"));
            label.setBackgroundColor(Color.parseColor("#FFF0F0"));
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            int padH = (int) (6 * density);
            int padV = (int) (2 * density);
            label.setPadding(padH, padV, padH, padV);
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && !unbounded && lineWidth + mHorizontalSpace + w > maxWidth) {
                height += lineHeight + mVerticalSpace;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? mHorizontalSpace : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        height += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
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
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mHorizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
