/*
 * Draws a full ring in the divider colour and over it an accent-coloured arc whose sweep is
 * progress / MAX of 360 degrees, starting at -90, the top. setProgress clamps the value into
 * 0..MAX and invalidates, so onDraw repaints with the new sweep.
 */
package cj.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cj.mobile.R;

/** A ring that fills clockwise from the top as progress goes from 0 to MAX (10000). */
public class CircularProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    public static final int MAX = 10000;
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp turned into pixels through the screen density; both paints use this width.
        float stroke = getResources().getDisplayMetrics().density * 3;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(ContextCompat.getColor(context, R.color.ly_content_divider));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.ly_content_accent));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke, because a stroke is centred on the outline and would
        // otherwise be cut off at the view's edges.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Example: progress 2500 sweeps 360 * 2500 / 10000 = 90 degrees, from the top round to the
        // right-hand side.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
    }
}
