package com.draterio.app.lib.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with rounded corners (each corner its own radius, in pixels) or drawn as a circle.
 */
public class LwImageView extends AppCompatImageView {

    private final float[] radii = new float[8];
    private boolean roundAsCircle;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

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

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean rounded = roundAsCircle;
        for (float r : radii) {
            rounded |= r > 0;
        }
        if (!rounded || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (roundAsCircle) {
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
