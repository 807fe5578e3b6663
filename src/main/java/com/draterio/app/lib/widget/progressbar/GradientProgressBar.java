/*
 * A progress bar whose fill is a horizontal gradient from START_COLOR to END_COLOR instead of one
 * flat colour. The base class draws it; this class only swaps the fill paint's shader.
 */
package com.draterio.app.lib.widget.progressbar;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * A {@link MagicProgressBar} whose fill runs from a light to a deep colour along the done part.
 */
public class GradientProgressBar extends MagicProgressBar {

    private static final int START_COLOR = 0xFFFFF0A0;
    private static final int END_COLOR = 0xFFFFB500;

    public GradientProgressBar(Context context) {
        super(context);
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void prepareFill(float right, float height) {
        // The gradient runs from the left padding to the fill's right edge passed in by onDraw, so
        // the full colour range shows at any percent. CLAMP keeps the end colours beyond the
        // edges.
        fillPaint.setShader(new LinearGradient(getPaddingLeft(), 0, right, 0, START_COLOR, END_COLOR,
                Shader.TileMode.CLAMP));
    }
}
