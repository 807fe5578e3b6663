/*
 * Draws a rounded progress bar. onDraw paints the full-size track first, then, only when progress
 * is above zero, paints a second rounded rect over its left part. That part's width is the
 * progress share of the view width. setProgress stores a clamped value and calls invalidate, so
 * each change leads to a redraw.
 */
package com.draterio.app.recommend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar with round ends (the app update download, a post being published): a grey
 * track and an orange part as long as the progress (0..100).
 */
public class TBProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public TBProgressView(Context context) {
        this(context, null);
    }

    public TBProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setColor(Color.parseColor("#FF6A2F"));
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..100, e.g. 130 becomes 100 and -5 becomes 0, so the filled
        // part never runs past the view or gets a negative width.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as corner radius makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0) {
            // The width is taken in float, e.g. progress 40 on a 250px view fills 100px.
            rect.set(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
