/*
 * Maps animation progress onto a sine curve that slows while rising to 0.5 and speeds up again on
 * the way to 1.
 */
package com.draterio.app.recommend.animation;

import android.view.animation.Interpolator;

public class DecelerateAccelerateInterpolator implements Interpolator {

    // x>0.5 时取 (2-sin(πx))/2，之前取 sin(πx)/2
    @Override
    public float getInterpolation(float input) {
        float result;
        float tempVale = input;
        // Both branches give 0.5 at input 0.5, so the curve has no jump. For example, 0.75 gives
        // (2 − 0.707)/2 ≈ 0.646.
        if (tempVale > 0.5) {
            result = (float) (2.0 - Math.sin(Math.PI * tempVale));
        } else {
            result = (float) (Math.sin(Math.PI * tempVale));
        }
        return result / 2;
    }
}
