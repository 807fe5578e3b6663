// Stand-in for com.scwang.smartrefresh.header.MaterialHeader (SmartRefreshLayout 1.x, not served
// here): a pull-down header drawing a progress arc in the colour scheme; the arc grows as the
// content is pulled and turns while refreshing.
package com.scwang.smartrefresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Draws one arc centred in a 56 dp square. While the content is pulled, onMoving sets the sweep
 * from the pull fraction (capped at 300 degrees) and turns it 180 degrees per header height.
 * onStartAnimator replaces this with a fixed 270-degree arc that spins once a second and changes
 * colour each turn, until onFinish, a None state or detaching stops it.
 */
public class MaterialHeader extends View implements RefreshHeader {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int[] mColors = {0xFF0099CC};
    private float mSweep;
    private float mRotation;
    private ValueAnimator mSpin;

    /**
     * Only this two-argument constructor exists here, where the library also offers
     * MaterialHeader(Context) for creating the header in code.
     */
    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** The arc's colours; while refreshing it steps through them, one per turn. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors.clone();
            invalidate();
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSweep <= 0) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int turn = (int) (mRotation / 360f);
        mPaint.setColor(mColors[Math.abs(turn) % mColors.length]);
        canvas.drawArc(mOval, mRotation % 360f - 90f, mSweep, false, mPaint);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 0) {
            setBackgroundColor(colors[0]);
            if (colors.length > 1) {
                setColorSchemeColors(colors[1]);
            }
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (mSpin == null) {
            mSweep = Math.min(1f, percent) * 300f;
            mRotation = percent * 180f;
            invalidate();
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        stopSpin();
        mSweep = 270f;
        mSpin = ValueAnimator.ofFloat(0f, 360f * mColors.length);
        mSpin.setDuration(1000L * mColors.length);
        mSpin.setRepeatCount(ValueAnimator.INFINITE);
        mSpin.setInterpolator(new LinearInterpolator());
        mSpin.addUpdateListener(a -> {
            mRotation = (Float) a.getAnimatedValue();
            invalidate();
        });
        mSpin.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        stopSpin();
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.None) {
            stopSpin();
            mSweep = 0;
            invalidate();
        }
    }

    private void stopSpin() {
        if (mSpin != null) {
            mSpin.cancel();
            mSpin = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSpin();
    }
}
