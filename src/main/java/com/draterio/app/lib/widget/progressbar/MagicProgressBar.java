/*
 * Draws a rounded track across the padded width and, on top of it, a rounded fill as wide as the
 * percent of that width. The percent is always clamped to 0..1. setPercent sets it at once, while
 * setSmoothPercent animates from the current value; both cancel any running animation first.
 * Subclasses restyle the fill in prepareFill, which runs just before the fill is drawn.
 */
package com.draterio.app.lib.widget.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round-ended bar filled to a percent (0 to 1): the back colour over the whole width, the fill
 * colour over the done part.
 */
public class MagicProgressBar extends View {

    protected final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so that onDraw allocates no rectangle.
     */
    private final RectF rect = new RectF();
    private float percent;
    private ValueAnimator animator;

    public MagicProgressBar(Context context) {
        this(context, null);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backPaint.setColor(0xFFF0F0F0);
        fillPaint.setColor(0xFFFFE100);
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        // Cancelling stops a running animation from overwriting the value just set.
        if (animator != null) {
            animator.cancel();
        }
        applyPercent(percent);
    }

    /**
     * Moves the fill to the percent over about half a second.
     */
    public void setSmoothPercent(float percent) {
        setSmoothPercent(percent, 500);
    }

    public void setSmoothPercent(float percent, long durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current percent, so a new one continues from wherever a
        // cancelled one stopped.
        animator = ValueAnimator.ofFloat(this.percent, clamp(percent));
        // A negative duration is treated as zero.
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(a -> applyPercent((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    private void applyPercent(float percent) {
        this.percent = clamp(percent);
        invalidate();
    }

    private static float clamp(float percent) {
        // NaN becomes 0 and the rest is clamped: 1.4 gives 1 and -0.2 gives 0.
        return Float.isNaN(percent) ? 0 : Math.max(0, Math.min(1, percent));
    }

    /**
     * Called before the fill (from the left to right) is drawn; subclasses set up fillPaint.
     */
    protected void prepareFill(float right, float height) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout, or when the padding leaves no room.
        if (w <= 0 || h <= 0) {
            return;
        }
        // The radius is half the height, so both ends are semicircles.
        float radius = h / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        canvas.drawRoundRect(rect, radius, radius, backPaint);
        float fill = w * percent;
        if (fill > 0) {
            // The fill is never narrower than the height, or the width if that is smaller, so a
            // small percent still shows a full round cap. For example, with w 200, h 10 and
            // percent 0.01, fill is 2 but the right edge is 10 past the left padding.
            rect.right = getPaddingLeft() + Math.max(fill, Math.min(h, w));
            prepareFill(rect.right, h);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
