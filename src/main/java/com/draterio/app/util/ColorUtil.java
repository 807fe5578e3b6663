package com.draterio.app.util;

import android.animation.ArgbEvaluator;
import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * 颜色渐变
 */
public class ColorUtil {

    /**
     * The colour a fraction of the way from one colour resource to another (0 = start, 1 = end,
     * values outside are clamped), alpha included: e.g. a title bar fading in while scrolling.
     */
    public static int getNewColorByStartEndColor(Context context, float fraction, int startColorRes, int endColorRes) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int start = ContextCompat.getColor(context, startColorRes);
        int end = ContextCompat.getColor(context, endColorRes);
        return (Integer) new ArgbEvaluator().evaluate(f, start, end);
    }
}
