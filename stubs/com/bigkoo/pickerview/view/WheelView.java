// Part of the stand-in for Android-PickerView (not served here): one scrolling wheel of values
// for TimePickerView. The value on the centre line is the selected one; a drag or fling scrolls
// and the wheel settles on the nearest value.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

class WheelView extends View {

    interface OnSelectedListener {
        void onSelected(WheelView wheel, int index);
    }

    private static final int VISIBLE_ITEMS = 7;

    private List<String> mItems = new ArrayList<>();
    private String mLabel = "";
    private boolean mCenterLabel = true;
    private int mSelected;
    /** Scroll position in px; item i is centred when mOffset == i * itemHeight. */
    private float mOffset;
    private float mTextSize;
    private float mLineSpacing = 1.6f;
    private int mCenterColor = 0xFF2A2A2A;
    private int mOuterColor = 0xFFA8A8A8;
    private int mDividerColor = 0xFFD5D5D5;
    private OnSelectedListener mListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private VelocityTracker mVelocity;
    private float mLastY;
    private final int mMinFling;
    private final int mMaxFling;

    WheelView(Context context) {
        super(context);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
        mTextSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    void setStyle(float textSizePx, float lineSpacing, int centerColor, int dividerColor, String label, boolean centerLabel) {
        mTextSize = textSizePx;
        mLineSpacing = Math.max(1f, lineSpacing);
        mCenterColor = centerColor;
        mDividerColor = dividerColor;
        mLabel = label == null ? "" : label;
        mCenterLabel = centerLabel;
        requestLayout();
        invalidate();
    }

    void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    void setItems(List<String> items, int selected) {
        mItems = items;
        mScroller.forceFinished(true);
        mSelected = Math.max(0, Math.min(items.size() - 1, selected));
        mOffset = mSelected * itemHeight();
        invalidate();
    }

    private float itemHeight() {
        return mTextSize * mLineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int want = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(want, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight();
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f;
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mDividerColor);
        canvas.drawLine(0, cy - ih / 2f, getWidth(), cy - ih / 2f, mPaint);
        canvas.drawLine(0, cy + ih / 2f, getWidth(), cy + ih / 2f, mPaint);
        if (mItems.isEmpty()) {
            return;
        }
        mPaint.setTextSize(mTextSize);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int first = (int) Math.floor(mOffset / ih) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(mOffset / ih) + VISIBLE_ITEMS / 2 + 1;
        for (int i = Math.max(0, first); i <= Math.min(mItems.size() - 1, last); i++) {
            float y = cy + i * ih - mOffset;
            float distance = Math.abs(y - cy) / ih;
            boolean centre = distance < 0.5f;
            mPaint.setColor(centre ? mCenterColor : mOuterColor);
            mPaint.setAlpha((int) (255 * Math.max(0.25f, 1f - distance / (VISIBLE_ITEMS / 2f + 1))));
            String text = mCenterLabel ? mItems.get(i) : mItems.get(i) + mLabel;
            canvas.drawText(text, cx, y + baseline, mPaint);
        }
        if (mCenterLabel && !mLabel.isEmpty()) {
            mPaint.setColor(mCenterColor);
            mPaint.setTextAlign(Paint.Align.LEFT);
            float textW = mPaint.measureText(mItems.get(mSelected));
            canvas.drawText(mLabel, cx + textW / 2f + mTextSize * 0.2f, cy + baseline, mPaint);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset = clamp(mOffset + mLastY - event.getY());
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocity.computeCurrentVelocity(1000, mMaxFling);
                float vy = mVelocity.getYVelocity();
                mVelocity.recycle();
                mVelocity = null;
                if (Math.abs(vy) > mMinFling) {
                    mScroller.fling(0, (int) mOffset, 0, (int) -vy, 0, 0, 0, (int) maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = clamp(mScroller.getCurrY());
            invalidate();
            if (mScroller.isFinished()) {
                settle();
            }
        }
    }

    private float maxOffset() {
        return Math.max(0, (mItems.size() - 1) * itemHeight());
    }

    private float clamp(float offset) {
        return Math.max(0, Math.min(maxOffset(), offset));
    }

    /** Snaps to the nearest value and reports it if it changed. */
    private void settle() {
        float ih = itemHeight();
        int index = Math.max(0, Math.min(mItems.size() - 1, Math.round(mOffset / ih)));
        int target = (int) (index * ih);
        if (Math.abs(target - mOffset) >= 1) {
            mScroller.startScroll(0, (int) mOffset, 0, target - (int) mOffset, 150);
            postInvalidateOnAnimation();
        } else {
            mOffset = target;
            invalidate();
        }
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.onSelected(this, index);
            }
        }
    }
}
