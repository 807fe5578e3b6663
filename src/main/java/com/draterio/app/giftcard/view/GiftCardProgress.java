/*
 * Draws a row of rounded segments from a total count and a current count, both set by
 * setTotalAndCurrentCount, which redraws at once.
 */
package com.draterio.app.giftcard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Group progress of a gift card activity: one segment per place in the group, the places already
 * taken filled red, the open ones grey.
 */
public class GiftCardProgress extends View {

    private int total;
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public GiftCardProgress(Context context) {
        this(context, null);
    }

    public GiftCardProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalAndCurrentCount(int total, int current) {
        this.total = total;
        this.current = current;
        invalidate();
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // With no exact size from the parent the bar is 160dp by 8dp, and resolveSize lets an
        // exact or smaller limit win.
        setMeasuredDimension(resolveSize((int) (160 * density), widthMeasureSpec),
                resolveSize((int) (8 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no total there is nothing to split, and this also avoids dividing by zero below.
        if (total <= 0) {
            return;
        }
        float gap = getResources().getDisplayMetrics().density * 2;
        // The segments share the width left after the 2dp gaps. At 320px wide, density 2 and total
        // 5, the gap is 4 and each segment is (320 - 16) / 5 = 60.8, so segment i starts at i *
        // 64.8.
        float width = (getWidth() - gap * (total - 1)) / total;
        float radius = getHeight() / 2f;
        for (int i = 0; i < total; i++) {
            // The first current segments are red, and a current at or above total fills all of
            // them.
            paint.setColor(i < current ? Color.parseColor("#DB1204") : Color.parseColor("#E5E5E5"));
            float left = i * (width + gap);
            rect.set(left, 0, left + width, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
