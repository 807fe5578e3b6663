/*
 * Turns a float scroll position into a small set of reused item views, each moved into place by
 * vertical translation. scroll runs a ValueAnimator from the current position to a target. Each
 * frame goes through setPosition, which updates mCurrentItem and calls layoutItems to rebind and
 * shift the views; onLayout also calls layoutItems. The item views are created by ensureItemViews
 * during measuring, once an adapter with items is set, and dispatchDraw paints the edge gradients
 * over them. Listeners hear a start on every scroll call, but a finish only when the animation
 * runs to its end without being cancelled.
 */
package com.draterio.app.raffle.view.whell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.draterio.app.raffle.view.whell.apts.AbstractWheelAdapter;
import com.draterio.app.raffle.view.whell.ltnr.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 老虎机式的竖直滚轮：一次显示 visibleItems 个条目，当前条目在正中。scroll(items, time) 在 time 毫秒内
 * 减速滚过 items 个条目（循环模式下越过末尾接回开头），开始和停下时通知 OnWheelScrollListener。
 * 条目视图由 AbstractWheelAdapter 给出并复用；drawShadows 时上下边缘渐隐。
 */
public class WheelView extends FrameLayout {

    private static final int SHADOW_COLOR = 0xCC000000;

    private AbstractWheelAdapter mAdapter;
    /**
     * Number of slots the content height is split into; the view is measured and laid out as this
     * many item heights.
     */
    private int mVisibleItems = 3;
    private boolean mCyclic;
    private boolean mDrawShadows;
    private int mCurrentItem;
    /** 当前滚动位置（以条目为单位，可带小数），scroll 结束后落回整数 */
    private float mPosition;
    /**
     * The running scroll, if any; a new scroll and detaching from the window both cancel it.
     */
    private ValueAnimator mAnimator;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    /**
     * Owned by this view and cleared only by setViewAdapter, which also removes them as children.
     */
    private final List<View> mItemViews = new ArrayList<>();
    private final Paint mShadowPaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClipChildren(true);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        mAdapter = adapter;
        // The old adapter's views go, and the next measure builds new ones from the new adapter;
        // mPosition and mCurrentItem are kept.
        removeAllViews();
        mItemViews.clear();
        requestLayout();
    }

    public void setVisibleItems(int count) {
        // Kept at 1 or more so itemHeight and onMeasure never divide by zero.
        mVisibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        // Nothing is laid out again here; the new mode applies from the next setPosition, that is
        // the next scroll frame.
        mCyclic = isCyclic;
    }

    public void setDrawShadows(boolean drawShadows) {
        mDrawShadows = drawShadows;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    /**
     * 在 time 毫秒内滚过 itemsToScroll 个条目；正在滚动时先停下当前的滚动。
     */
    public void scroll(int itemsToScroll, int time) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final float from = mPosition;
        // Non-cyclic targets are clamped to the item range: with 5 items, position 3 and
        // itemsToScroll 4, to = min(4, 7) = 4. Cyclic targets are not clamped, so the position
        // keeps growing and setPosition reduces it modulo the count. With no items the target is
        // 0.
        final float to = mCyclic ? from + itemsToScroll
                : Math.max(0, Math.min(getItemsCount() - 1, from + itemsToScroll));
        // Listeners are called over a copy, so one may add or remove listeners from inside its
        // callback.
        for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
            l.onScrollingStarted(this);
        }
        mAnimator = ValueAnimator.ofFloat(from, to);
        // A negative time becomes 0, so the animation ends at once.
        mAnimator.setDuration(Math.max(0, time));
        // Speed falls off toward the end, so the wheel slows into its stop.
        mAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        mAnimator.addUpdateListener(animation -> setPosition((float) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationCancel and then onAnimationEnd when cancelled; this
            // flag makes a cancelled scroll skip both the snap and the finish callbacks.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) {
                    return;
                }
                // Snaps the float end value to a whole item so the wheel rests on a slot.
                setPosition(Math.round(to));
                for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
                    l.onScrollingFinished(WheelView.this);
                }
            }
        });
        mAnimator.start();
    }

    private int getItemsCount() {
        // With no adapter the count is 0, which setPosition and layoutItems treat as nothing to
        // show.
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void setPosition(float position) {
        mPosition = position;
        int count = getItemsCount();
        if (count > 0) {
            // Rounding picks the current item: 2.4 gives 2 and 2.6 gives 3. Cyclic mode also wraps
            // negatives, so with 5 items index -1 becomes ((-1 % 5) + 5) % 5 = 4; otherwise the
            // index is clamped to 0..count-1. With no items mCurrentItem stays as it was.
            int index = Math.round(position);
            mCurrentItem = mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        }
        layoutItems();
    }

    private int itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Content height is split evenly, e.g. 300 px over 3 slots gives 100; the result is 0
        // before the view has a height.
        return h > 0 ? h / mVisibleItems : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The item views have to exist before they can be measured.
        ensureItemViews();
        int itemW = 0;
        int itemH = 0;
        for (View v : mItemViews) {
            // The first pass measures each item at its natural height, no wider than the offered
            // width, to find the largest one.
            v.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemW = Math.max(itemW, v.getMeasuredWidth());
            itemH = Math.max(itemH, v.getMeasuredHeight());
        }
        int width = resolveSize(itemW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The wanted height is one largest item per slot plus padding, e.g. 40 px items and 3
        // slots give 120; resolveSize then fits it to the parent's spec.
        int height = resolveSize(itemH * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The second pass forces every item to exactly one slot of the final size, which matches
        // itemHeight.
        int childH = Math.max(0, (height - getPaddingTop() - getPaddingBottom()) / mVisibleItems);
        for (View v : mItemViews) {
            v.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childH, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int h = itemHeight();
        for (View v : mItemViews) {
            // Every item is placed in the top slot and layoutItems then moves it by translationY,
            // so scrolling never needs a new layout pass.
            v.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + v.getMeasuredWidth(), getPaddingTop() + h);
        }
        layoutItems();
    }

    /** visibleItems + 2 个条目视图，上下各多一个以便滚动时接上。 */
    private void ensureItemViews() {
        // Views are made only once an adapter has items, and never beyond mVisibleItems + 2.
        if (mAdapter == null || mItemViews.size() >= mVisibleItems + 2 || getItemsCount() == 0) {
            return;
        }
        for (int k = mItemViews.size(); k < mVisibleItems + 2; k++) {
            // Index 0 is used only to create a view; layoutItems binds the real item later.
            View v = mAdapter.getItem(0, null, this);
            mItemViews.add(v);
            // addViewInLayout with preventRequestLayout set adds the child without asking for
            // another layout while measuring.
            addViewInLayout(v, -1, generateDefaultLayoutParams(), true);
        }
    }

    /** 按当前位置给每个条目视图绑定条目并放到对应的高度。 */
    private void layoutItems() {
        int count = getItemsCount();
        int h = itemHeight();
        if (count == 0 || mItemViews.isEmpty()) {
            return;
        }
        // Worked case with 3 slots (half = 1) at position 2.25: base 2 and frac 0.25, so views k =
        // 0..4 show items 0..4 at -1.25, -0.25, 0.75, 1.75 and 2.75 item heights. At position 2.0,
        // item 2 sits at 1.0, the middle slot.
        int base = (int) Math.floor(mPosition);
        float frac = mPosition - base;
        int half = mVisibleItems / 2;
        for (int k = 0; k < mItemViews.size(); k++) {
            View v = mItemViews.get(k);
            int index = base - half - 1 + k;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // In non-cyclic mode a slot outside the item range stays empty.
                v.setVisibility(INVISIBLE);
                continue;
            }
            v.setVisibility(VISIBLE);
            // The returned view is ignored, so the adapter has to bind into the view it is given.
            mAdapter.getItem(index, v, this);
            v.setTranslationY((k - 1 - frac) * h);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the gradients lie over them.
        super.dispatchDraw(canvas);
        int h = itemHeight();
        if (!mDrawShadows || h == 0) {
            return;
        }
        // The top gradient covers the first slot, running from SHADOW_COLOR at the edge to color 0
        // at the slot's inner side. The bottom gradient mirrors it over the last slot.
        mShadowPaint.setShader(new LinearGradient(0, 0, 0, h, SHADOW_COLOR, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), h, mShadowPaint);
        mShadowPaint.setShader(new LinearGradient(0, getHeight() - h, 0, getHeight(), 0, SHADOW_COLOR, Shader.TileMode.CLAMP));
        canvas.drawRect(0, getHeight() - h, getWidth(), getHeight(), mShadowPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Stops frame updates to a detached view; because of the cancel flag, no finish is
            // reported.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
