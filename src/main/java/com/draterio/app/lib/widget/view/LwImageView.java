/*
 * Clips the image's drawing to a rounded rectangle or a centred circle, then draws an optional
 * border along that same shape, unclipped and inset by half its width. The radius and circle
 * setters only change state and invalidate; onDraw rebuilds the path from them on every draw.
 */
package com.draterio.app.lib.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with rounded corners (each corner its own radius, in pixels) or drawn as a circle.
 */
public class LwImageView extends AppCompatImageView {

    /**
     * Four x/y pairs in addRoundRect order: top-left, top-right, bottom-right, bottom-left; each
     * setter writes both values of a pair so corners stay circular.
     */
    private final float[] radii = new float[8];
    private boolean roundAsCircle;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LwImageView(Context context) {
        super(context);
    }

    public LwImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LwImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The same radius for all four corners (0 = square corners).
     */
    public void setRadius(int radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        radii[0] = radius;
        radii[1] = radius;
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        radii[2] = radius;
        radii[3] = radius;
        invalidate();
    }

    /**
     * Colour of a 2dp border drawn along the image's shape (transparent = no border).
     */
    public void setStrokeColor(int color) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        strokePaint.setColor(color);
        invalidate();
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping happens only for a circle or a positive radius, and only once the view has a
        // size; otherwise the plain image gets a rectangular border.
        boolean rounded = roundAsCircle;
        for (float r : radii) {
            rounded |= r > 0;
        }
        if (!rounded || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            drawStroke(canvas, false);
            return;
        }
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (roundAsCircle) {
            // The circle's radius is half the shorter side, so a non-square view shows a centred
            // circle.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring before drawStroke keeps the border out of the clip, so its outer half is not
        // cut off.
        canvas.restoreToCount(save);
        drawStroke(canvas, true);
    }

    private void drawStroke(Canvas canvas, boolean alongClip) {
        // A new Paint has stroke width 0, so no border is drawn until setStrokeColor has run.
        if (Color.alpha(strokePaint.getColor()) == 0 || strokePaint.getStrokeWidth() == 0) {
            return;
        }
        // A stroke is centred on its line, so the shape is inset by half the width to keep it
        // inside the view; density 3 gives a 6 px stroke and a 3 px inset.
        float half = strokePaint.getStrokeWidth() / 2f;
        if (alongClip && roundAsCircle) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - half, strokePaint);
        } else {
            bounds.set(half, half, getWidth() - half, getHeight() - half);
            if (alongClip) {
                Path path = new Path();
                path.addRoundRect(bounds, radii, Path.Direction.CW);
                canvas.drawPath(path, strokePaint);
            } else {
                canvas.drawRect(bounds, strokePaint);
            }
        }
    }
}
