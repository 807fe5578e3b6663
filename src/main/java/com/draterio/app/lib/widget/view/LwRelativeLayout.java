/*
 * Clips the children's drawing to a rounded rectangle covering the whole layout, rebuilt on each
 * dispatchDraw from the current size.
 */
package com.draterio.app.lib.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose content is clipped to round corners (radius in pixels, 0 = square).
 */
public class LwRelativeLayout extends RelativeLayout {

    private float radius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public LwRelativeLayout(Context context) {
        super(context);
    }

    public LwRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LwRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Only dispatchDraw, which draws the children, is clipped; the layout's own background is
     * drawn before it and stays square.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restoreToCount undo the clip, so whatever the parent draws afterwards is not
        // cut.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
