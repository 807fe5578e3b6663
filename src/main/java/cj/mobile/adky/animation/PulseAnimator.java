/*
 * Makes the target view breathe by scaling it from full size down to scale and back, without end.
 */
package cj.mobile.adky.animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class PulseAnimator extends AnimatorBase {
    public float scale = 0.95F;

    public PulseAnimator(View targetView) {
        super(targetView);
    }

    @Override
    public final ValueAnimator createAnimator() {
        // scale is read only here, so setCompactScale must be called before start to take effect.
        // Each leg lasts 500 ms, and REVERSE makes one full shrink-and-grow cycle take one second.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, scale);
        animator.setDuration(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new PulseUpdateListener(this));
        return animator;
    }

    public final void setCompactScale() {
        scale = 0.85F;
    }
}
