/*
 * A View acting as a MagicIndicator pager navigator. It draws circleCount dots centred in its
 * width and repaints when onPageSelected moves currentIndex. onMeasure, onDraw and onTouchEvent
 * all derive the same row width, so taps line up with the drawn dots. The scroll and attach
 * callbacks do nothing.
 */
package com.draterio.app.recommend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Dots under a pager, one per page: the current page's dot is larger and in the selected colour.
 * A tap on a dot reports its index to the click listener.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radii and gap come from 3, 4 and 8 dp, truncated. An unselected dot draws at minRadius but
     * still takes a maxRadius-wide slot.
     */
    private final int minRadius;
    private final int maxRadius;
    private final int spacing;
    private int circleCount;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private int currentIndex;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = (int) (3 * density);
        maxRadius = (int) (4 * density);
        spacing = (int) (8 * density);
    }

    /**
     * On its own this changes neither size nor drawing; notifyDataSetChanged must follow.
     */
    public void setCircleCount(int count) {
        this.circleCount = count;
    }

    public void setNormalCircleColor(int color) {
        this.normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        this.selectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        this.circleClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width: 3 dots with maxRadius 8 and spacing 16 give 3 × 16 + 2 × 16 = 80 px, plus
        // padding.
        int width = circleCount <= 0 ? 0 : circleCount * maxRadius * 2 + (circleCount - 1) * spacing;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxRadius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentWidth = circleCount <= 0 ? 0 : circleCount * maxRadius * 2 + (circleCount - 1) * spacing;
        // The centre of the first dot. Padding is not used here, so the row is centred on the full
        // width.
        float x = (getWidth() - contentWidth) / 2 + maxRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(selected ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(x, y, selected ? maxRadius : minRadius, paint);
            x += maxRadius * 2 + spacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && circleClickListener != null && circleCount > 0) {
            float contentWidth = circleCount * maxRadius * 2 + (circleCount - 1) * spacing;
            float start = (getWidth() - contentWidth) / 2;
            // Each slot spans one diameter plus the gap, so a tap in the gap after a dot counts
            // for that dot. With start 10 and slot 32, a tap at x = 50 gives (50 − 10) / 32 =
            // 1.25, which is index 1.
            int index = (int) ((event.getX() - start) / (maxRadius * 2 + spacing));
            if (index >= 0 && index < circleCount) {
                circleClickListener.onClick(index);
            }
            return true;
        }
        // With a listener set, every event is claimed, so the view keeps the down event and later
        // receives the up.
        return circleClickListener != null || super.onTouchEvent(event);
    }

    @Override
    public void onPageSelected(int position) {
        // There is no range check: an index outside the dots leaves every dot unselected.
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
